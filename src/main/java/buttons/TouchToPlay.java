package buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameView;

import res.ResHandler;

/**
 * The word str in a box centred on x, y (logical units); the box is also the touch area.
 */
public class TouchToPlay {
	public float x, y;
	public String str = "TOUCH TO PLAY";
	protected Paint pa = font(24);
	private boolean shown;
	private static final Paint BOX = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TouchToPlay(Context ctx) {
		pa.setColor(Color.WHITE);
	}

	public void setColor(int color) {
		pa.setColor(color);
	}

	public void show() {
		shown = true;
	}

	public void hide() {
		shown = false;
	}

	// Event in pixels: divided by the rates like GameView does.
	public boolean isTouch(MotionEvent e) {
		return shown && e.getAction() == MotionEvent.ACTION_DOWN
				&& box(pa, str, x, y).contains(e.getX() / GameView.RATEW, e.getY() / GameView.RATEH);
	}

	public void draw(Canvas c) {
		if (shown)
			label(c, pa, str, x, y);
	}

	static Paint font(float size) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(ResHandler.GetTypeface("fonts/FORCED SQUARE.ttf"));
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(size);
		return p;
	}

	static RectF box(Paint pa, String s, float x, float y) {
		float hw = pa.measureText(s) / 2 + pa.getTextSize() / 2, hh = pa.getTextSize() * 0.8f;
		return new RectF(x - hw, y - hh, x + hw, y + hh);
	}

	// Draws s centred on x, y over a box that contrasts with the text colour.
	static void label(Canvas c, Paint pa, String s, float x, float y) {
		int col = pa.getColor();
		boolean light = Color.red(col) * 299 + Color.green(col) * 587 + Color.blue(col) * 114 > 128000;
		BOX.setColor(light ? 0xB0000000 : 0xE0FFFFFF);
		c.drawRoundRect(box(pa, s, x, y), 6, 6, BOX);
		c.drawText(s, x, y - (pa.ascent() + pa.descent()) / 2, pa);
	}
}
