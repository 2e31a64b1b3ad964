/*
 * A boss enemy with ten lives that paces back and forth and turns at walls. Each non-fatal hit in
 * destroy costs a life and calls reattack to move it beside the player; the last hit removes it
 * and its hat and opens the map exit.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.bonus.Bonus;
import sprites.bonus.Coin;
import sprites.weapons.Hat;

import tiles.MapGame;

public class Boss01 extends Enemy {
	protected int xo, yo;
	protected Hat hat;
	public int liveMax;
	public Boss01(GameView gv, int x, int y, byte typeSprite) {
		super(gv, x, y, typeSprite);

		live = 10;
		liveMax = 10;
		xo = x;
		yo = y;
		hat = new Hat(this);
	}

	@Override
	protected void initShield() {

	

	}

	protected int tstop;

	@Override
	public void update() {
		super.update();
		if (tstop < 0) {
			tstop = 100;
			vxMax = 4;
		}
		tstop--;
		if (y < 0) {
			reattack();
		}
	}

	@Override
	protected void move() {
		switch (direction) {
		case 1:
			a = -16;
			flipx = false;
			if (vx < vxMax)
				vx += 0.1f;
			x += vx;
			xT = (int) (x / MapGame.xgrid);
			break;
		case 3:
			a = 16;
			flipx = true;
			if (vx > -vxMax)
				vx -= 0.1f;
			x += vx;
			xT = (int) (x / MapGame.xgrid);
			break;
		default:
	
			break;
		}
	
		// Turning needs both the head tile and the tile at the leading edge to be solid; the boss
		// is then snapped to a tile centre, stopped and sent the other way.
		if (crashMap(xT, yT - hT)) {
				if (vx < 0) {
					if (crashMap(xT - wT / 2, yT - 2)) {
						xT++;
						x = xT * MapGame.xgrid + MapGame.xgrid / 2;
						vx = 0;
						direction = 1;
					}
				} else {
					if (crashMap(xT + wT / 2, yT - 2)) {
						x = xT * MapGame.xgrid + MapGame.xgrid / 2;
						vx = 0;
						direction = 3;
					}
				}
			}

	}
	 
	@Override
	public void destroy() {
		for (int i = 0; i < 3; i++) {
			new Coin(gv, x, y);
		}
		for (int i = 0; i < 6; i++) {
			new Blood(this, x, y, gv.map.titleColor0,
					rd.nextInt(4) + 2);
		}
		live--;
		if (live <= 0) {
			Sound.BOMB();
			gv.removeFromScene(this);
			gv.getLayer(GameView.ENEMIES).remove(this);
			new EnemyDie(this, this.pathDie);
			// Checked before the counter is incremented, so the extra coin drops when the kill
			// count so far is a positive multiple of ENEMY_DESTROY_BONUS.
			if (ENEMY_DESTROY % ENEMY_DESTROY_BONUS == 0 && ENEMY_DESTROY > 0) {
				new Coin(this);

			}
			ENEMY_DESTROY++;
			if (sword != null)
				sword.destroy();
			hat.destroy();
			new EnemyDie(hat, hat.path);
			gv.map.createExitPath();
		} else {
			if (rd.nextBoolean())
				new Bonus(gv, (int) x, (int) y);
			reattack();
			for (int i = 0; i < 8; i++)
				new CircleItem(this, x, y - h / 2, gv.map.titleColor0,
						rd.nextInt(8) + 2);
		}

	}

	private void reattack() {
		vx = 0;

		// The boss reappears on the far side of the player, facing back: player at 500 and boss at
		// 300 gives x between 600 and 799 with direction 3.
		if (x < gv.player.x) {
			x = gv.player.x + rd.nextInt(200) + 100;
			direction = 3;
		} else {
			x = gv.player.x - rd.nextInt(200) - 100;
			direction = 1;
		}
	
		y = gv.map.h;
	
	}

	@Override
	public void destroyHead() {
		super.destroyHead();
		if (live <= 0) {
			hat.destroy();
			new EnemyDie(hat, hat.path);
			gv.map.createExitPath();
		}
	}

	@Override
	public void render() {
		super.render();
		hat.render();
	}
}
