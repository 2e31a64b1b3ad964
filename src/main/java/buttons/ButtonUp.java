/*
 * Up-arrow button: its triangle points along dy = -1, which is upward since canvas y grows
 * downward.
 */
package buttons;

import android.graphics.Canvas;

public class ButtonUp extends ButtonRect {

	public ButtonUp(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	@Override
	protected void icon(Canvas c) {
		arrow(c, 0, -1);
	}
}
