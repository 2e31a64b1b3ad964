/*
 * A spring pad that launches the player. While they overlap, it makes the player jump with
 * vertical speed 10 and shows frame 1. About 50 frames after contact ends, it returns to frame 0.
 */
package sprites.controls;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

public class Springs extends Sprite {
    int dt;

    public Springs(GameView gv, int x, int y) {
        super(gv);
        pa.setColor(0xffff0000);
        this.x = x;
        this.y = y;
        w = 30f;
        h = 20f;
        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        path = "springs.png";
        texture();
        textureU = 2;
    }

    @Override
    public void update() {
        super.update();
        if (crash(gv.player)) {
            gv.player.jump();
            // Assigned after jump(), so the player leaves with vy 10.
            gv.player.vy = 10;
            u = 1;
            dt = 50;
        } else {
            // dt is reset to 50 on every overlapping frame, so the countdown starts only once the
            // player has left.
            if (dt < 0) u = 0;
            else dt--;
        }
    }
}
