package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * Keeps its shield turned to the player once the player is within 160 px, so it walks at the
 * player and a hit in front only spends the shield (3 charges) before it can be hurt.
 */
public class EnemyShield extends Enemy {
    public EnemyShield(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_shield.png";
        pathDie = "enemy_shield_die.png";
    }
    @Override
    public void update() {
        if (Math.abs(x - gv.player.x) < 160) direction = x > gv.player.x ? 3 : 1;
        super.update();
    }
}
