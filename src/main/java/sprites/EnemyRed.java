/*
 * A faster enemy (vxMax 4) with red sprites. The five-argument constructor adds a shield when
 * level is 1. initBitmap applies the same level "6" and "14" equipment as the hidden variant.
 * Update runs the rise phase first and then walks and fights only in status 0 or 2; any other
 * status sets iframe to 2 and the enemy stays put.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.weapons.Shield;

public class EnemyRed extends Enemy {
    private int level;
    public EnemyRed(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
        textureU=3;
        vxMax=4;
        jumpMode =1;
    }
    public EnemyRed(GameView gv, int x0, int y0, byte move, int level) {
        super(gv, x0, y0, move);
        textureU=3;
        vxMax=4;
        jumpMode =1;
        this.level=level;
        if (level==1) {
            // Created after the base constructor, so it replaces any shield set up there.
            shield = new Shield(this);
        }
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path="enemy_red.png";
        pathDie="enemy_red_die.png";
        String map = gv.map.getLevelName(gv.app.level);
        switch (map) {
            case "6":
                shield = new Shield(this);
                break;
            case "14":
                sword.updatePath("big_knife.png");
                live=2;
                vxAtk=32;
                break;
        }
    }
    @Override
    public void update() {
        if (updateUp()) return;
        if (status==0 || status==2) {
            nextFrame();
            moveUpDown();
            move();
            if (crash(gv.player)) {
                actionWhenCrashPlayer();
            }
        } else iframe=2;
    }
}
