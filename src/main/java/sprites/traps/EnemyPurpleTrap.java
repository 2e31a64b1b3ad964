/*
 * Reads the same record and fires as EnemyTrap does, but spawn builds an EnemyPurple at the trap's
 * converted position with its move byte.
 */
package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Enemy;
import sprites.EnemyPurple;

public class EnemyPurpleTrap extends EnemyTrap {
    public EnemyPurpleTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv, di);
    }

    @Override
    protected Enemy spawn() {
        return new EnemyPurple(gv, x, y, move);
    }
}
