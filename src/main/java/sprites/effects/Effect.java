package sprites.effects;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

/**
 * A sprite that moves by its speeds and spin, and leaves the scene when destroyed.
 */
public class Effect extends Sprite {

    public Effect(GameView gv) {
        super(gv);
    }

    @Override
    public void update() {
        x += vx;
        y += vy;
        a += va;
    }

    @Override
    public void destroy() {
        gv.removeFromScene(this);
    }
}
