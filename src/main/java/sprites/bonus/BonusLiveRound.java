package sprites.bonus;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A heart that also gives an extra try (app.live_round) when collected. Record: int x, int y.
 */
public class BonusLiveRound extends Bonus {
    public BonusLiveRound(GameView gv, DataInputStream di) throws IOException {
        super(gv, di.readInt(), (int) (gv.map.h - di.readInt()));
        path = "bonus/bonus_live.png";
        texture();
    }

    @Override
    protected void actionWhenCrashPlayer() {
        super.actionWhenCrashPlayer();
        gv.app.live_round++;
    }
}
