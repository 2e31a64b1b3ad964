package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.effects.Effect;

/**
 * Short-lived particle on layer 3: a drop thrown out at random, or a still image (a shadow). It
 * leaves the layer and the scene after 17 updates.
 */
public class Blood extends Effect {

    public Blood(Sprite s, float x, float y, int color, int size) {
        this(s, x, y, size * 2, size * 2, "shadown.png");
        pa.setColor(color);
        vx = rd.nextFloat() * 4 - 2;
        vy = rd.nextFloat() * 4 - 1;
    }

    public Blood(Sprite s, float x, float y, int w, int h, String path) {
        super(s.gv);
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.path = path;
        flipx = s.flipx;
        tupdate = 16;
        gv.getLayer(GameView.ENE_DIE).add(this);
        gv.addToScene(this);
        texture();
    }

    @Override
    public void update() {
        super.update();
        vx *= 0.9f;
        vy *= 0.9f;
        if (--tupdate < 0) destroy();
    }

    @Override
    public void destroy() {
        super.destroy();
        gv.getLayer(GameView.ENE_DIE).remove(this);
    }
}
