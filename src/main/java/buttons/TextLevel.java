package buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import ixtebex.game.ninjanano.GameActivity;

import res.ResHandler;

/**
 * Level title centred on (xp, y), with the level picture above it when it fits. xp slides toward
 * x. With showButton (stage screen) it sits on a w x h card that also tells whether the level is
 * locked or how many players cleared it.
 */
public class TextLevel {
	public float x, xp, y, w, h;
	public String text = "";
	public boolean showButton;
	private GameActivity ga;
	private Paint pa, shape = new Paint(Paint.ANTI_ALIAS_FLAG), small;
	private int size, level;
	private Bitmap bm;
	private RectF r = new RectF();

	public TextLevel(Context ctx, int size) {
		ga = (GameActivity) ctx;
		this.size = size;
		pa = TouchToPlay.font(size / 2);
		small = TouchToPlay.font(size / 4);
	}

	public void setColor(int color) {
		pa.setColor(color);
	}

	// Plain level art: a numbered badge.
	public void setLevel(int level) {
		this.level = level;
		bm = null;
	}

	public void setBitmap(String path) {
		bm = ResHandler.GetBitmap(path);
	}

	public void draw(Canvas c) {
		xp += (x - xp) / 4;
		if (showButton) {
			shape.setColor(0xFFF2E8D0);
			c.drawRect(xp - w / 2, y - h / 2, xp + w / 2, y + h / 2, shape);
			boolean locked = level > ga.app.unlock_level;
			small.setColor(locked ? Color.RED : Color.DKGRAY);
			c.drawText(locked ? "LOCKED" : "CLEARED BY " + ga.userLevelCount + " OF " + ga.userCount + " PLAYERS",
					xp, y + size * 0.75f, small);
		}
		if (y - size * 1.6f >= 0) {
			r.set(xp - size / 2, y - size * 1.6f, xp + size / 2, y - size * 0.6f);
			if (bm != null) {
				c.drawBitmap(bm, null, r, null);
			} else {
				shape.setColor(0xFFFF9800);
				c.drawRoundRect(r, 10, 10, shape);
				small.setColor(Color.WHITE);
				c.drawText("" + (level + 1), xp, r.centerY() + size / 8, small);
			}
		}
		TouchToPlay.label(c, pa, text, xp, y);
	}
}
