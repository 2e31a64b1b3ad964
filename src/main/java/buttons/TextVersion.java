/*
 * Shows "V" plus the activity's version string in the shared boxed label style.
 */
package buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import ixtebex.game.ninjanano.GameActivity;

/**
 * The app version, with its bottom right corner at x, y.
 */
public class TextVersion {
	public float x, y;
	private String text;
	private Paint pa = TouchToPlay.font(12);

	public TextVersion(Context ctx) {
		text = "V" + ((GameActivity) ctx).getVersion();
		pa.setColor(Color.WHITE);
	}

	public void draw(Canvas c) {
		// A box at the origin gives the label's half-width and half-height as right and bottom, so
		// subtracting them puts the box's bottom-right corner on x, y.
		RectF r = TouchToPlay.box(pa, text, 0, 0);
		TouchToPlay.label(c, pa, text, x - r.right, y - r.bottom);
	}
}
