/*
 * Draws the in-game HUD on a translucent strip 22 units high across the top. It shows one circle
 * per maximum life, red for each life still held, then the level number, the player's coin score
 * at the right and, while a boss exists, a life bar 120 units wide centred on the screen.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ixtebex.game.ninjanano.GameView;

import res.ResHandler;

/**
 * HUD strip along the top: lives, level, score and the boss's life bar.
 */
public class GameInfor {
	private GameView gv;
	private Paint pa = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GameInfor(GameView gv) {
		this.gv = gv;
		pa.setTypeface(ResHandler.GetTypeface("fonts/FORCED SQUARE.ttf"));
		pa.setTextSize(14);
	}

	public void draw(Canvas c) {
		Player p = gv.player;
		pa.setColor(0x66000000);
		c.drawRect(0, 0, gv.w, 22, pa);
		for (int i = 0; i < p.liveMax; i++) {
			pa.setColor(i < p.live ? Color.RED : Color.GRAY);
			// The circles are 16 apart starting at x 12, so the level text at 12 + liveMax * 16
			// starts just past the last one.
			c.drawCircle(12 + i * 16, 11, 6, pa);
		}
		pa.setColor(Color.WHITE);
		// The alignment is set again on every draw because one Paint serves both the left and the
		// right text.
		pa.setTextAlign(Paint.Align.LEFT);
		c.drawText("LEVEL " + (gv.app.level + 1), 12 + p.liveMax * 16, 16, pa);
		pa.setTextAlign(Paint.Align.RIGHT);
		c.drawText("SCORE " + p.coin, gv.w - 8, 16, pa);
		if (gv.boss != null) {
			float left = gv.w / 2 - 60;
			pa.setColor(Color.DKGRAY);
			c.drawRect(left, 7, left + 120, 15, pa);
			pa.setColor(Color.RED);
			// The red width scales with live / liveMax: for example, 3 of 6 gives 60 of the 120
			// units.
			c.drawRect(left, 7, left + 120f * gv.boss.live / gv.boss.liveMax, 15, pa);
		}
	}
}
