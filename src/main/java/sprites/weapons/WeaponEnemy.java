/*
 * A projectile fired by an enemy. It spins 30 degrees a frame and flies in a straight line. It is
 * removed when it hits a map tile, strays 320 pixels sideways from the player, or touches the
 * player, which damages the player. Every removal in this class goes through destroyNoEffect(),
 * which sets the owner's canShoot back to true so that the enemy can fire again.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import sprites.Enemy;
import sprites.Player;
import sprites.Sprite;
import sprites.destroies.WeaponDestroy;
import sprites.effects.SwordEffect;

import tiles.MapGame;

public class WeaponEnemy extends Sprite {
    protected Enemy ene;
    private float xatk, yatk;

    protected int[] dxarr = {0};

    public WeaponEnemy(Enemy ene) {
        super(ene.gv);
        this.ene = ene;
        path = "weapons/weapon_e.png";
        w = 8;
        h = 8;
        x = ene.x;
        y = ene.y;

        // The projectile starts horizontal at speed 4, with negative vx for enemy direction 3.
        // directionTo() can replace this velocity.
        vx = ene.direction == 3 ? -4 : 4;

        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        texture();
        va = 30;
    }

    @Override
    public void update() {
        flipx = vx < 0;
        a += va;
        x += vx;
        y += vy;
        crashMap();
        // A projectile 320 or more pixels away horizontally from the player is removed without
        // debris.
        if (x - gv.player.x >= 320 || x - gv.player.x <= -320) destroyNoEffect();
        if (crash(gv.player)) {
            actionWhenCrashPlayer();
        }
    }

    protected void crashMap() {
        xT = (int) (x / MapGame.xgrid);
        yT = (int) (y / MapGame.ygrid);
        // Only the single tile under the centre is tested.
        if (crashMap(xT, yT)) destroy();
    }

    @Override
    public void destroy() {
        new WeaponDestroy(this);
        destroyNoEffect();
    }

    protected void destroyNoEffect() {
        gv.getLayer(GameView.ENEMIES).remove(this);
        gv.removeFromScene(this);
        ene.canShoot = true;
    }

    public void directionTo(Sprite spr) {
        float dxSpr = spr.x - x;
        float dySpr = spr.y - y;
        // Aims at spr at speed 2, e.g. a target 30 along x and 40 along y gives cos 0.6 and sin
        // 0.8, so vx 1.2 and vy 1.6.
        float rad = (float) Math.atan2(dySpr, dxSpr);
        float dx = (float) Math.cos(rad);
        float dy = (float) Math.sin(rad);
        vx = dx * 2;
        vy = dy * 2;
    }

    protected boolean crash(Player player) {
        // Hits are ignored while player.tshow is above zero.
        if (player.tshow > 0) return false;
        // Each dxarr entry is a test point shifted horizontally toward the facing side. The point
        // must lie strictly inside the player's box, and the default array holds only the centre.
        for (int i = 0; i < dxarr.length; i++) {
            xatk = x + (flipx ? -dxarr[i] : dxarr[i]);
            yatk = y;
            if (xatk < player.x + player.w / 2 && xatk > player.x - player.w / 2
                    && yatk < player.y + player.h / 2 && yatk > player.y - player.h / 2)
                return true;
        }
        return false;
    }

    @Override
    protected void actionWhenCrashPlayer() {
        super.actionWhenCrashPlayer();
        gv.player.destroy(this);
        destroyNoEffect();
        // The slash effect is created without its sound here.
        new SwordEffect(this, false);
    }

}
