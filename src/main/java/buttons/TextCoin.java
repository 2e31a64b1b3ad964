package buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The score line of the win and lose screens, centred on x, y.
 */
public class TextCoin {
	public float x, y;
	public String text = "SCORE:0";
	private Paint pa = TouchToPlay.font(16);

	public TextCoin(Context ctx) {
	}

	public void setColor(int color) {
		pa.setColor(color);
	}

	public void draw(Canvas c) {
		TouchToPlay.label(c, pa, text, x, y);
	}
}
