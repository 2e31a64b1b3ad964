/*
 * A hat worn by an enemy. It reuses the sword setup but sits on the mask layer, and each frame it
 * copies the enemy's facing and angle. It sits 6 pixels toward the facing side and half the
 * enemy's height off its centre. Its destroy() leaves no WeaponDestroy debris.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import sprites.Enemy;

public class Hat extends Sword {
    private float dx = 10;

    public Hat(Enemy enemy) {
        super(enemy);
        w = 30;
        h = 8;
        path = "hat.png";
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
        x = enemy.x + (flipx ? -6 : 6);
        y = enemy.y + enemy.h / 2;
        a = enemy.a;
    }

    @Override
    public void destroy() {
        gv.getLayer(layer).remove(this);
        gv.removeFromScene(this);
    }
}
