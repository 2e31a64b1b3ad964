/*
 * A platform read from a level stream that slides left and right, reversing when it meets solid
 * map tiles. Each update it moves, bounces off walls, pushes aside enemies and enemy weapons
 * through crashOther, then holds back or carries the player through crashPlayer.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import sprites.effects.Effect;
import sprites.weapons.WeaponEnemy;

import tiles.MapGame;

public class BrickMove extends Effect {

	public BrickMove(GameView gv,DataInputStream is) throws IOException {
		super(gv);
		x = is.readInt();
		// The stream's y is flipped against the map height; the fifth value is read and discarded.
		y = gv.map.h - is.readInt() + 1;
		w = is.readInt();
		h = is.readInt();
		is.readInt();
		wT = (int) (w / MapGame.xgrid);
		hT = (int) (h / MapGame.ygrid);
		xT = (int) (x / MapGame.xgrid);
		yT = (int) (y / MapGame.ygrid);
		vx = rd.nextBoolean() ? 1 : -1;
		gv.getLayer(GameView.ENEMIES).add(this);
		gv.addToScene(this);
		path = "tnt.png";
		texture();
	}

	@Override
	public void update() {
		x += vx;
		crashMoveX();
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
			// crashPlayer tests gv.player, not s; the loop only decides how many times it runs,
			// once per PLAYER-layer sprite that is not a PlayerDie.
			if(!(s instanceof PlayerDie))
			this.crashPlayer();
		}
	}

	protected void crashPlayer() {
		// The player's left-centre point inside the brick puts them on its +x side: moving toward
		// it (vx < 0) they are held against the edge, moving away gives climp -1, and in every
		// case the brick's velocity carries them.
		if(pointInShape(gv.player.getLeftCenterPoint())){
			gv.player.climp = 3;
			gv.player.canJump = gv.app.canJumpMax;
           
			gv.player.isJumping = false;

			if (gv.player.vx < 0) {
				gv.player.vy = 1;
				gv.player.x = x + w / 2 + gv.player.w / 8;
			} else if (gv.player.vx > 0) {
				gv.player.climp = -1;
			} else {
				gv.player.x = x + w / 2 + gv.player.w / 8;
			}
			gv.player.x += vx;
			gv.player.y += vy;
		}else if(pointInShape(gv.player.getRightCenterPoint())){
			gv.player.climp = 1;
			gv.player.canJump = gv.app.canJumpMax;
			gv.player.isJumping = false;
			if (gv.player.vx > 0) {
				gv.player.vy = 1;
				gv.player.x = x - w / 2 - gv.player.w / 8;
			} else if (gv.player.vx < 0) {
				gv.player.climp = -1;
			} else {
				gv.player.x = x - w / 2 - gv.player.w / 8;
			}
			gv.player.x += vx;
			gv.player.y += vy;
		}else if (pointInShape(gv.player.getBottomCenterPoint())) {
			// Places the player's centre h/2 + player.h/2 from the brick's centre on the +y side
			// so the boxes just touch, then moves them by the brick's velocity.
			gv.player.y = y + h / 2 + gv.player.h / 2;
			gv.player.canJump = gv.app.canJumpMax;
			gv.player.isJumping = false;
			gv.player.x += vx;
			gv.player.y += vy;
			gv.player.vy = 0;
		} else if (pointInShape(gv.player.getTopCenterPoint())) {
			gv.player.y = y - h / 2 - gv.player.h / 2;
			gv.player.vy = 0;
		}
	}

	protected void crashOther(Sprite c) {
		if(pointInShape(c.getLeftCenterPoint())){
			c.x = x + w / 2 + c.w / 2;
			c.vx = -c.vx;
			c.direction = 1;
		}else if(pointInShape(c.getRightCenterPoint())){
			c.x = x - w / 2 - c.w / 2;
			c.vx = -c.vx;
			c.direction = 3;
		}else if (pointInShape(c.getBottomCenterPoint())) {
			c.y = y + h / 2 + c.h / 2;
			c.x += vx;
			c.vy = 0;
		} else if (pointInShape(c.getTopCenterPoint())) {
			c.y = y - h / 2 - c.h / 2;
			c.vy = 0;

		}
	}

	private void crashPlayerDie(Sprite c) {
		if(pointInShape(c.getLeftCenterPoint())){
			c.x = x + w / 2 + c.w / 2;
			c.vx = -c.vx;
		}else if(pointInShape(c.getRightCenterPoint())){
			c.x = x - w / 2 - c.w / 2;
			c.vx = -c.vx;
		}else if (pointInShape(c.getBottomCenterPoint())) {
			c.y = y + h / 2 + c.h / 2;
			c.x += vx;
			c.vy = 0;
		} else if (pointInShape(c.getTopCenterPoint())) {
			c.y = y - h / 2 - c.h / 2;
			c.vy = 0;

		}
	}

	@Override
	protected void crashMoveX() {
		if (vx < 0) {
			xT = (int) (x / MapGame.xgrid);
			// Moving left tests the column at the left edge over the rows the brick spans; on a
			// hit x snaps to the start of the next column and vx flips.
			if (crashMapLeftRight(xT - wT / 2, yT - hT / 2, yT + hT / 2)) {
				xT++;
				x = xT * MapGame.xgrid;
				vx = -vx;
			}
		} else if (vx > 0) {
			xT = (int) (x / MapGame.xgrid);
			// Moving right tests one column past the right edge: with xT 10 and wT 4 that is
			// column 13.
			if (crashMapLeftRight(xT + wT / 2 + 1, yT - hT / 2, yT + hT / 2)) {
				x = xT * MapGame.xgrid + MapGame.xgrid / 2;
				vx = -vx;
			}
		}
	}
}
