/*
 * A shield carried by an enemy on the mask layer, following it 8 pixels toward its facing side.
 * Its destroy() acts as the hit handler, and each hit uses one of three charges. A hit on the
 * shielded side knocks the enemy back, while any other hit damages the enemy directly. The last
 * charge breaks the shield and restores the enemy's own texture.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.Enemy;

public class Shield extends Sword {
    private float dx = 8;
    public int liveShield = 3;

    public Shield(Enemy enemy) {
        super(enemy);
        w = 16;
        h = 16;
        path = "shield.png";
        texture();
    }

    @Override
    public void updatePath(String path) {
        this.path = path;
        texture();
    }

    @Override
    protected void addToLayer() {
        layer = GameView.MASK;
        gv.getLayer(layer).add(this);
    }

    @Override
    public void update() {
        flipx = enemy.flipx;
        x = enemy.x + (flipx ? -dx : dx);
        y = enemy.y;
    }

    @Override
    public void destroy() {
        liveShield--;
        // With 3 charges the first two hits can be blocked, and the third breaks the shield. If y
        // is 0 or below, the shield breaks straight away.
        if (liveShield > 0 && y > 0) {
            // The two empty branches are the blocked cases. Any other combination of side and
            // enemy direction falls to the else, which drops all charges and hurts the enemy.
            if (x < gv.player.x && enemy.direction == 1) {
            } else if (x > gv.player.x && enemy.direction == 3) {
            } else {
                liveShield = 0;
                enemy.destroy();
                // The shield sprite goes away only if that hit killed the enemy.
                if (enemy.live <= 0) {
                    super.destroy();
                }
                return;
            }
            // the shield faces the player: knock the enemy back instead of hurting it
            enemy.vx = x > gv.player.x ? enemy.vxHurt : -enemy.vxHurt;
            enemy.status = 2;
            if (enemy.sword != null) enemy.sword.crash();
            Sound.SWORDCRASH();
        } else {
            super.destroy();
            enemy.shield = null;
            enemy.texture();
        }
    }

    @Override
    public void render() {
        // The shield is not drawn while enemy.status is 1.
        if (enemy.status == 1) return;
        super.render();
    }
}
