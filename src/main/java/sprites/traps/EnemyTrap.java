package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Enemy;

/**
 * Spawns an enemy at x, y (pixels, y from the map's top) that rises out of the ground (status 1).
 * Record: int parentID, int x, int y, byte move. Subclasses only change the enemy.
 */
public class EnemyTrap extends Trap {
    protected byte move;

    public EnemyTrap(GameView gv, DataInputStream di) throws IOException {
        super(gv, di);
        y = (int) (gv.map.h - y);
        move = di.readByte();
    }

    @Override
    public void fire() {
        spawn().status = 1;
    }

    protected Enemy spawn() {
        return new Enemy(gv, x, y, move);
    }
}
