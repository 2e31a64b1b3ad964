/*
 * Keeps EnemyTrap's record and fire(), and swaps only the spawned enemy for an EnemyRed built from
 * x, y and move.
 */
package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Enemy;
import sprites.EnemyRed;

public class EnemyRedTrap extends EnemyTrap {
    public EnemyRedTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv, di);
    }

    @Override
    protected Enemy spawn() {
        return new EnemyRed(gv, x, y, move);
    }
}
