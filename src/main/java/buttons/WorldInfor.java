package buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameApp;
import ixtebex.game.ninjanano.GameActivity;
import ixtebex.game.ninjanano.GameView;

/**
 * Stage chooser of the top screen: a 180 x 72 panel centred on x, y. A touch on its left half
 * picks the previous stage, on its right half the next one, going round the unlocked ones.
 */
public class WorldInfor {
	public float x, y;
	private GameApp app;
	private Paint pa = TouchToPlay.font(24), small = TouchToPlay.font(14), shape = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF r = new RectF();

	public WorldInfor(Context ctx) {
		app = ((GameActivity) ctx).app;
		pa.setColor(Color.WHITE);
		small.setColor(Color.WHITE);
		shape.setColor(0xB0000000);
	}

	public void draw(Canvas c) {
		r.set(x - 90, y - 36, x + 90, y + 36);
		c.drawRoundRect(r, 10, 10, shape);
		c.drawText("SELECT STAGE", x, y - 14, small);
		c.drawText("<  " + (app.level + 1) + "  >", x, y + 22, pa);
	}

	public boolean isTouch(MotionEvent e) {
		float ex = e.getX() / GameView.RATEW, ey = e.getY() / GameView.RATEH;
		if (e.getAction() != MotionEvent.ACTION_DOWN || Math.abs(ex - x) > 90 || Math.abs(ey - y) > 36)
			return false;
		int n = app.unlock_level + 1;
		app.level = ((ex < x ? app.level - 1 : app.level + 1) % n + n) % n;
		return true;
	}
}
