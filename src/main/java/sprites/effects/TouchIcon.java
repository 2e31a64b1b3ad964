/*
 * Draws a fixed dot 28 units below the play button with a ring around it that grows and fades, one
 * step of the pulse per draw call.
 */
package sprites.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import buttons.TouchToPlay;

/**
 * A tapping finger pulse just below the play button.
 */
public class TouchIcon {
	private TouchToPlay bt;
	private Paint pa = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int t;

	public TouchIcon(Context ctx, TouchToPlay bt) {
		this.bt = bt;
		pa.setStrokeWidth(2);
	}

	public void draw(Canvas c) {
		// t runs 0 to 39 and wraps, so at t 0 the ring has radius 4 and alpha 255, and at t 39
		// radius 17 and alpha 21.
		t = (t + 1) % 40;
		float cx = bt.x, cy = bt.y + 28;
		pa.setStyle(Paint.Style.FILL);
		pa.setColor(0xFFFF9800);
		c.drawCircle(cx, cy, 4, pa);
		pa.setStyle(Paint.Style.STROKE);
		pa.setAlpha(255 - t * 6);
		c.drawCircle(cx, cy, 4 + t / 3f, pa);
	}
}
