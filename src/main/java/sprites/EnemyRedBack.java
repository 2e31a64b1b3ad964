package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * The red, twice as fast (vxMax 4) version of EnemyBack.
 */
public class EnemyRedBack extends EnemyBack {
    public EnemyRedBack(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
        vxMax = 4;
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_red.png";
        pathDie = "enemy_red_die.png";
    }
}
