/*
 * The vertical version of BrickMove: it reuses the stream reading and push logic but moves by vy,
 * bouncing off tiles above or below and off the map's 0..h range.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import sprites.weapons.WeaponEnemy;

import tiles.MapGame;

public class BrickMoveUpDown extends BrickMove {

	public BrickMoveUpDown(GameView gv,DataInputStream is) throws IOException {
		super(gv,is);
		vx = 0;
		vy = rd.nextBoolean() ? 1 : -1;
	}
	@Override
	public void update() {
		y += vy;
		crashMoveY(); 
		List<Sprite> li = gv.getLayer(GameView.ENEMIES);
		Sprite s;
		for (int i = 0; i < li.size(); i++) {
			s = li.get(i);
			if ((s.status != 1 && s instanceof Enemy)
					|| s instanceof WeaponEnemy) {
				crashOther(s);
			}
		}
		 li = gv.getLayer(GameView.PLAYER);
		for (int i = 0; i < li.size(); i++){
			s = li.get(i);
			if(!(s instanceof PlayerDie))
			this.crashPlayer();
		}
	}
	

	private void crashMoveY() {
		yT = (int) (y / MapGame.ygrid);
		xT = (int) (x / MapGame.xgrid);
		if (vy > 0) {
			if (crashMap(xT - wT / 2, yT) || crashMap(xT + wT / 2, yT)) {
				vy = -vy;
				yT--;
				y = yT * MapGame.ygrid + MapGame.ygrid / 2;
			}
		} else if (vy < 0) {
			// While a tile in row yT - hT/2 - 1, just inside either side, is solid, y moves to the
			// centre of row yT and yT rises by one; the loop stops at the first clear row with vy
			// made positive.
			while (crashMap(xT - wT / 2 + 1, yT - hT / 2 - 1)
					|| crashMap(xT + wT / 2 - 1, yT - hT / 2 - 1)) {
				vy = Math.abs(vy);
				y = yT * MapGame.ygrid + MapGame.ygrid / 2;
				yT++;
			}
		} 
		if (y < 0
				|| y > gv.map.h) {
			vy = -vy;
		}
	}
}
