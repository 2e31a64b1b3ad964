package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

/**
 * The second blade: the same size as the first, and it strikes only while the first is busy.
 */
public class Weapon2 extends Weapon {
    private Weapon first;

    public Weapon2(GameView gv, Weapon first) {
        super(gv);
        this.first = first;
        w = first.w;
        h = first.h;
    }

    @Override
    public boolean shoot() {
        return first.status != 0 && super.shoot();
    }
}
