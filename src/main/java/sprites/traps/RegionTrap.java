package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sprites.Sprite;

/**
 * An unseen rect (centred at x, y) on layer 7 that fires its traps once, when the player enters
 * it. Record: int id, int x, int y, int w, int h.
 */
public class RegionTrap extends Sprite {
    public int id;
    public List<Trap> relations = new ArrayList<Trap>();

    public RegionTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv);
        id = di.readInt();
        x = di.readInt();
        y = (int) (gv.map.h - di.readInt());
        w = di.readInt();
        h = di.readInt();
        gv.getLayer(GameView.MASK).add(this);
    }

    @Override
    public void update() {
        if (crash(gv.player)) {
            gv.getLayer(GameView.MASK).remove(this);
            for (Trap t : relations) t.fire();
        }
    }
}
