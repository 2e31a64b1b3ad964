/*
 * Right-arrow button: a ButtonRect whose icon is a triangle pointing toward positive x.
 */
package buttons;

import android.graphics.Canvas;

public class ButtonRight extends ButtonRect {

	public ButtonRight(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	@Override
	protected void icon(Canvas c) {
		arrow(c, 1, 0);
	}
}
