/*
 * Fires as EnemyTrap does, with the same record, but spawn returns an EnemyYellow placed at x, y
 * and given the move byte.
 */
package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Enemy;
import sprites.EnemyYellow;

public class EnemyYellowTrap extends EnemyTrap {
    public EnemyYellowTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv, di);
    }

    @Override
    protected Enemy spawn() {
        return new EnemyYellow(gv, x, y, move);
    }
}
