/*
 * Goal flag on the enemies layer: each update tests box overlap with the player and calls gv.win()
 * on contact.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * The goal flag: touching it wins the level.
 */
public class Win extends Sprite {
    public Win(GameView gv, int x, int y) {
        super(gv);
        this.x = x;
        this.y = y;
        w = 20;
        h = 40;
        path = "flag.png";
        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        // w and h are set before texture(), so the image size does not replace them.
        texture();
    }

    @Override
    public void update() {
        if (crash(gv.player)) gv.win();
    }
}
