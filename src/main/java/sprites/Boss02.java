package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.weapons.WeaponEnemy;

/**
 * Boss01 that also shoots: one aimed shot at a time while the player is within 240 px and more
 * to the side than above or below (so every shot drifts off sideways).
 */
public class Boss02 extends Boss01 {
	public Boss02(GameView gv, int x, int y, byte typeSprite) {
		super(gv, x, y, typeSprite);
	}

	@Override
	public void update() {
		super.update();
		// canShoot comes back when the shot leaves the scene.
		float dx = Math.abs(x - gv.player.x);
		if (canShoot && live > 0 && dx < 240 && Math.abs(y - gv.player.y) < dx) {
			canShoot = false;
			new WeaponEnemy(this).directionTo(gv.player);
		}
	}
}
