package sprites.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One star of the win screen, centred on x, y: draw0 the empty outline, draw the earned star,
 * which pops in from twice its size after reset().
 */
public class StarIcon {
	private float x, y, scale = 2;
	private Path star = new Path();
	private Paint pa = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StarIcon(Context ctx, float x, float y) {
		this.x = x;
		this.y = y;
		for (int i = 0; i < 10; i++) {
			double a = Math.PI * i / 5 - Math.PI / 2;
			float r = i % 2 == 0 ? 13 : 5.5f;
			if (i == 0)
				star.moveTo((float) Math.cos(a) * r, (float) Math.sin(a) * r);
			else
				star.lineTo((float) Math.cos(a) * r, (float) Math.sin(a) * r);
		}
		star.close();
		pa.setStrokeWidth(2);
	}

	public void draw0(Canvas c) {
		pa.setStyle(Paint.Style.STROKE);
		pa.setColor(0xFFC0C0C0);
		c.save();
		c.translate(x, y);
		c.drawPath(star, pa);
		c.restore();
	}

	public void draw(Canvas c) {
		if (scale > 1)
			scale -= 0.05f;
		pa.setStyle(Paint.Style.FILL);
		pa.setColor(0xFFFFD700);
		c.save();
		c.translate(x, y);
		c.scale(scale, scale);
		c.drawPath(star, pa);
		c.restore();
	}

	public void reset() {
		scale = 2;
	}
}
