package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Tnt;

/**
 * Drops a Tnt at x, y (pixels, y from the map's top). Record: int parentID, int x, int y.
 */
public class TntTrap extends Trap {
    public TntTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv, di);
        y = (int) (gv.map.h - y);
    }

    @Override
    public void fire() {
        new Tnt(gv, x, y);
    }
}
