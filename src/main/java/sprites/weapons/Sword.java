/*
 * An enemy's melee weapon that is placed relative to its enemy each frame. updateAtk() aims it at
 * a target point: it sets the rotation to the angle toward that point and stores an offset of 0.8
 * enemy widths along that angle. update() adds this offset to the enemy's position while the enemy
 * status is 0 or 2. Subclasses change where it is drawn by overriding addToLayer() and update().
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sprites.Enemy;
import sprites.Sprite;
import sprites.destroies.WeaponDestroy;

public class Sword extends Sprite {
    private float rad, dx, dy;
    private Random rd;
    private float drad = 0.5f;
    protected Enemy enemy;
    protected int layer;

    public float aa;
    private int radCount;

    public Sword(Enemy enemy) {
        super(enemy.gv);
        rd = new Random();
        this.enemy = enemy;
        w = 16;
        h = 8;
        path = "weapon_sword.png";
        texture();
        gv.addToScene(this);
        // Called from the constructor, so an override runs before the subclass's own field
        // initialisers. Overrides must rely only on fields that are already set, such as gv.
        addToLayer();
        radCount = rd.nextInt(32);
        // aa is 45, 0 or -45 with equal chance.
        switch (rd.nextInt(3)) {
            case 0:
                aa = 45;
                break;
            case 1:
                aa = 0;
                break;
            case 2:
                aa = -45;
                break;
        }
    }

    protected void addToLayer() {
        layer = GameView.WEAPON;
        gv.getLayer(layer).add(this);
    }

    @Override
    public void update() {
        super.update();
        // For any other enemy status the sword keeps its last position.
        switch (enemy.status) {
            case 0:
                flipx = false;
                x = enemy.x;
                y = enemy.y;
                x += dx;
                y += dy;
                break;
            case 2:
                flipx = false;
                x = enemy.x;
                y = enemy.y;

                x += dx;
                y += dy;
                break;
        }
    }

    @Override
    public void destroy() {
        gv.getLayer(layer).remove(this);
        gv.removeFromScene(this);
        // Hat overrides this without creating WeaponDestroy debris, whereas Shield reaches it
        // through super.
        new WeaponDestroy(this);
    }

    public void crash() {
        // Shield.destroy calls this when it blocks a hit.
        radCount = 32;
        drad = -drad;
    }

    public void updatePath(String path) {
        this.path = path;
        texture();
    }

    public void updateAtk(float xAtk, float yAtk) {
        float dxAtk = xAtk - x;
        float dyAtk = yAtk - y;
        rad = (float) Math.atan2(dyAtk, dxAtk);
        // e.g. enemy width 20 and a target straight along +x give rad 0, dx 16, dy 0 and a 0.
        dx = (float) Math.cos(rad) * enemy.w * 0.8f;
        dy = (float) Math.sin(rad) * enemy.w * 0.8f;
        a = (float) Math.toDegrees(rad);
    }
}
