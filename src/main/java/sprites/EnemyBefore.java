/*
 * An enemy that waits invisible in status 1 and triggers while x - player.x is below dx. That is
 * true whenever the player is to its right, or to its left but closer than dx. It then jumps out
 * with circles and walks tilted, reversing only at walls. initBitmap gives it level-specific
 * equipment: a replacement shield on level "6", and a big knife, two lives and vxAtk 32 on level
 * "14".
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.weapons.Shield;

import tiles.MapGame;

public class EnemyBefore extends Enemy {
    private int dx;
    public EnemyBefore(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
        textureU=3;
        jumpMode =1;
        status = 1;
        // Trigger distance between 160 and 319 units.
        dx = 20*8 + rd.nextInt(20*8);
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path="enemy.png";
        pathDie="enemy_die.png";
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
        if (status==1) {
            if (x - gv.player.x<dx) {
                vy =4;
                status = 0;
                direction = 1;
                for (int i=0; i<8;i++) new CircleItem(this, x, y-h/2,
                        gv.map.titleColor0,
                        rd.nextInt(4)+2);
            } return;
        } else if (status==0 || status == 2) {
            nextFrame();
            moveUpDown();
            move();
            if (crash(gv.player)) {
                actionWhenCrashPlayer();
            }
        } else iframe=2;
    }
    @Override
    protected void move() {
        switch (direction) {
            case 1:
                angle =-16f;
                flipx=false;
                if (vx<vxMax) vx+=0.1f;
                x += vx;
                xT=(int) (x/MapGame.xgrid);
                break;
            case 3:
                angle =16f;
                flipx=true;
                if (vx>-vxMax) vx-=0.1f;
                x += vx;
                xT=(int) (x/MapGame.xgrid);
                break;
        } //check crash
        if (vx<0) {
            if (crashMap(xT-wT/2, yT-2)) {
                xT++;
                x=xT*MapGame.xgrid+ MapGame.xgrid /2;
                vx=0;
                direction = 1;
            }
        } else {
            if (crashMap(xT+wT/2, yT-2)) {
                x =xT*MapGame.xgrid+ MapGame.xgrid/2;
                vx=0;
                direction = 3;
            }
        }
    }

    @Override
    public void render() {
        if (status==1) return;
        super.render();
    }
}
