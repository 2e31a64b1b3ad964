package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Fills wT by hT tiles from the corner column x, row y (row 0 at the bottom) with solid tiles.
 * Record: int parentID, int xT, int yT, int wT, int hT.
 */
public class FillTrap extends Trap {
    private int wT, hT;

    public FillTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv, di);
        wT = di.readInt();
        hT = di.readInt();
    }

    @Override
    public void fire() {
        for (int i = x; i < x + wT; i++)
            for (int j = y; j < y + hT; j++) {
                gv.map.maps[i][j] = 1;
                gv.map.draw(i, j, 1);
            }
    }
}
