/*
 * Builds or removes map tiles one cell at a time across a rectangle read from a level stream.
 * Every 11th update it writes the current cell as solid when the player is not touching the box
 * and empty when they are, then moves on to the next cell.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.effects.Effect;

import tiles.MapGame;

public class BrickHideShow extends Effect {
	private int live = 10, dx, dy;
	private boolean isShow;

	public BrickHideShow(GameView gv,DataInputStream is) throws IOException {
		super(gv);
		x = is.readInt();
		y = gv.map.h - is.readInt() + 1;
		w = is.readInt();
		h = is.readInt();
		wT = (int) (w / MapGame.xgrid);
		hT = (int) (h / MapGame.ygrid);
		xT = (int) (x / MapGame.xgrid);
		yT = (int) (y / MapGame.ygrid);
		gv.getLayer(GameView.MASK).add(this);
		gv.addToScene(this);
		dx = -wT / 2;
		dy = hT / 2 - 1;
		// h is doubled after hT is taken, so the player test uses a box twice as tall as the swept
		// tiles.
		h = h * 2;
	}
 
	@Override
	public void update() {
		super.update();

		if (crash(gv.player))
			isShow = false;
		else
			isShow = true;
		if (live < 0) {
			live = 10;
			int i = xT + dx, j = yT + dy;
			if (i >= 0 && j >= 0 && i < MapGame.wT
					&& j < MapGame.hT) {
				gv.map.maps[i][j] = (byte) (isShow ? 1 : 0);
				gv.map.draw(i, j, isShow ? 1 : 0);

				float xx = i * MapGame.xgrid+ rd.nextInt(MapGame.xgrid / 2), yy = j
						* MapGame.ygrid+ rd.nextInt(MapGame.ygrid / 2);
				Blood b = new Blood(this, xx, yy, 16, 16, "shadown.png");
				if (!isShow && b.crash(gv.player))
					gv.player.climp = -1;
			}

			// walk through the area cell by cell, row by row
			dx++;
			// With wT 4 and hT 2 the sweep covers dx -2..1 on rows dy 0 and -1, eight cells,
			// before it restarts.
			if (dx >= wT / 2) {
				dx = -wT / 2;
				dy--;
				if (dy < -hT / 2) {
					dy = hT / 2 - 1;
					isShow = !isShow;
				}

				gv.map.textureUpdate = true;

			}
		} else
			live--;

	}

	@Override
	public void destroy() {
		gv.getLayer(GameView.MASK).remove(this);
		gv.removeFromScene(this);
	}
}
