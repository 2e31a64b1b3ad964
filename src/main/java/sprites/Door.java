package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * The exit door drawn behind the player on layer 0. It does nothing itself: the level is won at
 * the map's right edge.
 */
public class Door extends Sprite {
    public Door(GameView gv, int x, int y) {
        super(gv);
        this.x = x;
        this.y = y;
        w = 30;
        h = 40;
        path = "door.png";
        gv.getLayer(GameView.TREES).add(this);
        gv.addToScene(this);
        texture();
    }
}
