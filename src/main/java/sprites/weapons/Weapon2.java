package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

/**
 * The second blade: the same size as the first (Player.shoot reaches it only while the first is busy).
 */
public class Weapon2 extends Weapon {
    public Weapon2(GameView gv, Weapon first) {
        super(gv);
        w = first.w;
        h = first.h;
    }
}
