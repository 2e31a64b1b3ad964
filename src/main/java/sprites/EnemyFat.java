/*
 * A two-life enemy with its own sprites. After each accepted hit it ignores further hits for 32
 * frames, counted down by thurt every update. Level "10" replaces its shield.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.weapons.Shield;

public class EnemyFat extends Enemy {
    private int thurt;
    public EnemyFat(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
        live=2;
        vxHurt =4;
        String map = gv.map.getLevelName(gv.app.level);
        switch (map) {
            case "10":
                shield = new Shield(this);
                break;
        }
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path="enemy_fat.png";
        pathDie="enemy_fat_die.png";
    }
    @Override
    public void update() {
        thurt--;
        super.update();
    }
    @Override
    public void destroy() {
        // Hits are accepted only once thurt has run out; the accepted hit resets the 32-frame
        // window.
        if (thurt<=0) {
            for (int i=0;i<3;i++) {
                new Blood(this, x, y, gv.map.titleColor0, rd.nextInt(2)+1);
            }
            super.destroy();
            thurt=32;
        }
    }
}
