package buttons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * On-screen button centred on x, y (logical units). This plain one is the attack button.
 */
public class ButtonRect {
	public float x, y;
	public boolean press;
	protected float w, h;
	protected Paint pa = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ButtonRect(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void draw(Canvas c) {
		pa.setColor(press ? 0xC0FFFFFF : 0x50FFFFFF);
		c.drawRoundRect(x - w / 2 + 2, y - h / 2 + 2, x + w / 2 - 2, y + h / 2 - 2, 8, 8, pa);
		pa.setColor(press ? Color.BLACK : 0xC0000000);
		icon(c);
	}

	protected void icon(Canvas c) {
		c.drawCircle(x, y, h / 4, pa);
	}

	// A triangle pointing along (dx, dy).
	protected void arrow(Canvas c, int dx, int dy) {
		float s = h / 4;
		Path p = new Path();
		p.moveTo(x + dx * s, y + dy * s);
		p.lineTo(x - dx * s - dy * s, y - dy * s + dx * s);
		p.lineTo(x - dx * s + dy * s, y - dy * s - dx * s);
		p.close();
		c.drawPath(p, pa);
	}
}
