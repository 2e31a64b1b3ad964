/*
 * Raises the usual trap enemy but changes its vy to 4 after the base spawn builds it.
 */
package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Enemy;

/**
 * The enemy leaps up once it has risen.
 */
public class EnemyJumpTrap extends EnemyTrap {
    public EnemyJumpTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv, di);
    }

    @Override
    protected Enemy spawn() {
        Enemy e = super.spawn();
        // Only the speed differs; fire() still sets status 1 on this enemy.
        e.vy = 4;
        return e;
    }
}
