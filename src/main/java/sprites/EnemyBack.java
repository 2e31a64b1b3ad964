/*
 * An enemy that waits hidden in status 1 until the player has moved more than a random distance dx
 * to its right. It then leaps up with a burst of circles and walks right. It skips the base rise
 * phase and ledge checks: it walks tilted and reverses only at walls. Any status other than 0, 1
 * or 2 leaves it frozen with iframe set to 2.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import tiles.MapGame;

public class EnemyBack extends Enemy {
    private int dx;
    public EnemyBack(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
        textureU=3;
        jumpMode =1;
        status = 1;
        // Trigger distance between 40 and 119 units.
        dx = 40+rd.nextInt(80);
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path="enemy.png";
        pathDie="enemy_die.png";
    }
    @Override
    public void update() {
        if (status==1) {
            // The condition holds once player.x exceeds x by more than dx.
            if (x - gv.player.x<-dx) {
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
        //move left-right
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
        super.render();
    }
}
