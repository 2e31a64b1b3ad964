/*
 * A falling brick effect: it claims a map tile, waits a few frames, then clears it and starts the
 * same fall on each breakable neighbour, so connected type 5 tiles crumble one ring at a time.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.effects.Effect;

import tiles.MapGame;

public class BrickFall extends Effect {
	
	/**
	 * Counted down once per update, so the tile clears on the 11th update.
	 */
	private int live = 10;

	public BrickFall(GameView gv,int x, int y) {
		super(gv);
		gv.getLayer(GameView.MASK).add(this);
		gv.addToScene(this);
		w = 20;
		h = 20;
		this.x = x* MapGame.xgrid+MapGame.xgrid/ 2;
		this.y = y* MapGame.ygrid+MapGame.ygrid/ 2;
		xMap = x;
		yMap = y;
		// no longer type 5, so neither a second neighbour nor a touch starts another fall here
		gv.map.maps[x][y] = 1;
	}

	public int xMap, yMap;

	@Override
	public void update() {
		super.update();
		live--;
		if (live < 0) {
			gv.map.maps[xMap][yMap] = 0;
			gv.map.draw(xMap, yMap, 0);
			gv.map.textureUpdate = true;

			int[] dx = { -1, 0, 1, 0 }, dy = { 0, -1, 0, 1 };

			// spread the fall to neighbouring breakable bricks
			for (int j = 0; j < 4; j++) {
				int ii = xMap + dx[j], jj = yMap + dy[j];
				// Neighbours outside the map grid are skipped.
				if (ii >= 0 && jj >= 0 && ii < MapGame.wT
						&& jj < MapGame.hT) {
					if (gv.map.maps[ii][jj] == 5) {
						float xx = ii * MapGame.xgrid+ rd.nextInt(MapGame.xgrid
								/ 2),
								yy = jj * MapGame.ygrid+ rd.nextInt(MapGame.ygrid
										/ 2);
						new Blood(this, xx, yy, 16, 16, "shadown.png");
						new BrickFall(gv, ii, jj);
					}
				}
			}
			destroy();
			// A player overlapping the brick when it vanishes gets climp -1.
			if(crash(gv.player))	
				gv.player.climp=-1;
		}

	}

	@Override
	public void destroy() {
		gv.getLayer(GameView.MASK).remove(this);
		gv.removeFromScene(this);
	}
}
