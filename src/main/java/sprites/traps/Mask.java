package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Sprite;

/**
 * A cover (centred at x, y) on layer 7 that hides what is behind it until the player enters it.
 * Record: int x, int y, int w, int h.
 */
public class Mask extends Sprite {
    public Mask(GameView gv, DataInputStream di) throws IOException {
        super(gv);
        x = di.readInt();
        y = (int) (gv.map.h - di.readInt());
        w = di.readInt();
        h = di.readInt();
        path = "mask.png";
        gv.getLayer(GameView.MASK).add(this);
        gv.addToScene(this);
        texture();
    }

    @Override
    public void update() {
        if (crash(gv.player)) {
            gv.getLayer(GameView.MASK).remove(this);
            gv.removeFromScene(this);
        }
    }
}
