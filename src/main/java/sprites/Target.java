package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.effects.Effect;

/**
 * Marks a probe point for one frame: it leaves at its first update.
 */
public class Target extends Effect {

    public Target(GameView gv, float x, float y) {
        super(gv);
        this.x = x;
        this.y = y;
        w = 2;
        h = 2;
        gv.getLayer(GameView.ENE_DIE).add(this);
        gv.addToScene(this);
    }

    @Override
    public void update() {
        destroy();
    }

    @Override
    public void destroy() {
        super.destroy();
        gv.getLayer(GameView.ENE_DIE).remove(this);
    }
}
