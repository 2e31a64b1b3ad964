/*
 * The player's own weapon. It follows the player, and shoot() starts an attack in which update()
 * tests the enemies layer for hits every frame. Status 0 is idle, and statuses 1 and 2 are attack
 * states that crashEnemies() alternates on each hit. The attack ends once the shoot input is
 * released, the action is marked finished and player.tshoot has dropped below zero. destroy()
 * called during an attack only sets a flag, and update() removes the weapon later.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;
import ixtebex.game.ninjanano.R;

import java.util.List;
import java.util.Random;

import res.ResHandler;

import sounds.Sound;

import sprites.Enemy;
import sprites.Player;
import sprites.Sprite;
import sprites.bonus.Bonus;
import sprites.destroies.WeaponDestroy;
import sprites.effects.SwordEffect;

public class Weapon extends Sprite {
    protected float dx = 0, dy = 0;
    private Random rd = new Random();
    private Player player;
    private boolean destroied, endOfAction;
    private float drad = 1;

    public Weapon(GameView gv) {
        super(gv);

        path = "weapons/weapon_sword.png";
        gv.app.canJumpMax = 1;
        w = 80;
        h = 30;
        textureU = 5;
        textureV = 1;

        // Weapon 'S' selects the sai image and size and allows two jumps. Any other value keeps
        // the sword settings with one jump.
        if (gv.app.weapon == 'S') {
            path = "weapons/weapon_sai.png";
            gv.app.canJumpMax = 2;
            w = 32;
            h = 50;
        }

        gv.getLayer(GameView.WEAPON).add(this);
        player = gv.player;
        status = 0;
        gv.addToScene(this);
        texture();
        // Animation actions come from weapon.txt. setAction selects them by letter: 'N' while
        // idle, 'C' while climbing and 'A' while attacking.
        actions = ResHandler.LoadSetting("weapon.txt");
        setAction('N');
    }

    @Override
    public void update() {
        flipx = gv.player.flipx;
        // All three conditions must hold to return to idle: shoot released, the attack flagged
        // finished, and player.tshoot below zero.
        if (!gv.joytic.shoot && endOfAction && player.tshoot < 0) {
            status = 0;
            gv.player.isShooting = false;
        }
        nextFrame();
        switch (status) {
            case 0:
                if (player.climp != -1)
                    setAction('C');
                else setAction('N');
                v = 0;
                if (player.isJumping) {
                    dx = 0;
                    dy = 0;
                } else {
                    dx = 0;
                    dy = 0;
                }
                // w is reset every frame: 80 while idle and 160 in either attack state.
                w = 80;
                break;
            case 2:
                setAction('A');
                dx = 0;
                if (!gv.joytic.shoot) endOfAction = true;
                w = 160;
                break;
            case 1:
                setAction('A');
                dx = 0;
                // The jump sound plays on every frame spent in status 1 while the player is
                // visible.
                if (!player.hide) Sound.PLAY(R.raw.jump);
                if (!gv.joytic.shoot) endOfAction = true;
                w = 160;
                break;
        }
        // While the player is hidden, the weapon neither follows the player nor hits anything.
        if (!player.hide) {
            x = player.x;
            y = player.y;
            x += player.flipx ? -dx : dx;
            y += dy;
            if (status == 1 || status == 2) crashEnemies();
        }
        // This is the removal that destroy() deferred during an attack.
        if (destroied) {
            gv.getLayer(GameView.WEAPON).remove(this);
            gv.removeFromScene(this);
        }
    }

    protected void crashEnemies() {
        // Nothing is hit while the player is dead or while tshow is zero or above.
        if (player.live <= 0 || player.tshow >= 0) return;

        List<Sprite> lst = gv.getLayer(GameView.ENEMIES);
        for (int i = 0; i < lst.size(); i++) {
            Sprite spr = lst.get(i);
            // Enemy sprites with status 1 are skipped.
            if ((spr instanceof Enemy || spr instanceof WeaponEnemy) && spr.status != 1) {
                if (crash(spr)) {
                    if (spr instanceof WeaponEnemy) Sound.SWORDCRASH();
                    spr.destroy();
                    // a sprite that left the layer shifts the next one into this index
                    if (!lst.contains(spr)) i--;
                    player.climp = -1;
                    new SwordEffect(gv, spr.x, spr.y);
                    // each hit toggles between the two attack states
                    if (status == 1) {
                        status = 2;
                        dx = 0;
                        dy = 5;
                    } else {
                        status = 1;
                        dx = 0;
                        dy = 0;
                    }
                }
            } else if (spr instanceof Bonus) {
                if (crash(spr)) {
                    // live is clamped to liveMax before the bonus is knocked loose. The health the
                    // bonus gives comes later, from its own pickup.
                    if (player.live > player.liveMax) player.live = player.liveMax;
                    spr.destroy();
                }

            }
        }
    }

    @Override
    protected boolean crash(Sprite spr) {
        if (super.crash(spr)) {
            // only sprites in front of the player count
            if (player.flipx && player.x > spr.x || !player.flipx && player.x < spr.x) {
                drad = -drad;
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // While idle, the weapon leaves at once and leaves debris. During an attack, only the
        // destroied flag is set.
        if (status == 0) {
            gv.getLayer(GameView.WEAPON).remove(this);
            gv.removeFromScene(this);
            new WeaponDestroy(this);
        } else {
            destroied = true;
        }
    }

    public boolean shoot() {
        // An attack starts only from idle, and the return value tells the caller whether it did.
        if (status == 0) {
            Sound.SWORDATTACK();
            v = 1;
            drad = -drad;
            endOfAction = false;
            status = 1;
            // The next update() sets dx back to 0 for status 1, so this 12- and 20-pixel placement
            // lasts only until then.
            x = gv.player.x + (gv.player.flipx ? -12 : 12);
            y = gv.player.y;
            a = 0;
            dx = 20;
            dy = 0;
            return true;
        }
        return false;
    }

    @Override
    public void render() {
        super.render();
    }
}
