package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Sprite;

/**
 * Opens the help screen (status 101) once, when the player in play reaches x. Record: int x,
 * int y.
 */
public class HelpTrap extends Sprite {
    public HelpTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv);
        x = di.readInt();
        y = (int) (gv.map.h - di.readInt());
        gv.getLayer(GameView.MASK).add(this);
    }

    @Override
    public void update() {
        if (gv.status == 0 && gv.player.x >= x) {
            gv.getLayer(GameView.MASK).remove(this);
            gv.status = 101;
        }
    }
}
