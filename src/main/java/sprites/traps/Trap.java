package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A trap fired by the RegionTrap whose id is parentID. Record: int parentID, int x, int y, then
 * the subclass's own fields. x and y are kept as read.
 */
public abstract class Trap {
    protected GameView gv;
    public int parentID;
    protected int x, y;

    public Trap(GameView gv, DataInputStream di) throws IOException {
        this.gv = gv;
        parentID = di.readInt();
        x = di.readInt();
        y = di.readInt();
    }

    public abstract void fire();
}
