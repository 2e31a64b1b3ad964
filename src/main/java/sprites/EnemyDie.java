/*
 * A corpse sprite that copies a killed sprite's position, size and facing, and flies away from the
 * player with a random tilt. Gravity pulls it down, and it collides with walls, ceilings and the
 * ground. Resting on the ground, it fades each frame until it removes itself from the scene and
 * its layer.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import tiles.MapGame;

public class EnemyDie extends Sprite {
    private float alpha=255;
    private int tupdate;
    public EnemyDie(Sprite s, String path) {
        super(s.gv);
        flipx = s.flipx;
        x = s.x;
        y = s.y;
        w = s.w;
        h = s.h;
        textureU=1;
        textureV=1;
        this.path=path;
        direction = s.direction;
        gv.getLayer(GameView.ENE_DIE).add(this);
        Random random = new Random();
        // Horizontal speed of 2 to 5 units away from the player.
        vx = x>gv.player.x? random.nextInt(4) + 2 : -random.nextInt(4) - 2;
        // Tilt of 0 to 44 degrees, with the sign following flipx.
        angle = flipx ? -random.nextInt(45) : random.nextInt(45);
        // Initial upward speed of 2 to 5 units.
        vy = random.nextInt(4) + 2;
        tupdate = 64;
        gv.addToScene(this);
        texture();
    }
    @Override
    public void update() {
        x+=vx;
        crashMoveX();
        vy+=-0.15f;
        y+=vy;
        xT=(int) (x/ MapGame.ygrid);
        yT=(int) (y/MapGame.ygrid);
        // Each grounded frame multiplies alpha by 0.95 while tupdate is positive. From 255 alpha
        // is about 10.07 after 63 frames and about 9.57 after 64, so the sprite is destroyed on
        // the 64th grounded frame.
        if (vy<0) {
            if (crashMapGame(xT, yT-hT/2)) {
                vx=0; vy=0;
                yT++;
                y= yT*MapGame.ygrid;
                if (tupdate>0) {
                    vy+=-0.15f;
                    x+=vx;
                    y+=vy;
                    alpha*=0.95f;
                    pa.setAlpha((int) alpha);
                    if (alpha<10) destroy();
                }
                tupdate--;
            }
        } else {
            if (crashMapGame(xT, yT+hT/2)) {
                vy=0;
                yT--;
                y=yT*MapGame.ygrid;
            }
        }
    }
    @Override
    protected void crashMoveX() {
        if (vx<0) {
            xT=(int) (x/MapGame.xgrid);
            if (crashMapLeftRight(xT-wT/2, yT-hT/2,yT+hT/2)) {
                xT++;
                x=xT*MapGame.xgrid; vx =0;
            }
        } else if (vx>0) {
            xT=(int) (x/MapGame.xgrid);
            if (crashMapLeftRight(xT+wT/2+1, yT-hT/2,yT+hT/2)) {
                x=xT*MapGame.xgrid+ MapGame.xgrid /2;
                vx=0;
            }
        }
    }
    @Override
    protected boolean crashMapLeftRight(int xT, int yT1, int yT2) {
        for (int yT=yT1;yT<=yT2;yT++) {
            if (crashMap(xT, yT)) return true;
        } return false;
    }
    @Override
    public void destroy() {
        gv.removeFromScene(this);
        gv.getLayer(GameView.ENE_DIE).remove(this);
    }
}
