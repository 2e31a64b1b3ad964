/*
 * Draws a bitmap loaded through ResHandler, stretched over a rectangle the size of the whole
 * screen in logical units and centred on x, y.
 */
package buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import ixtebex.game.ninjanano.GameView;

import res.ResHandler;

/**
 * An image stretched over one screen (logical units) centred on x, y.
 */
public class ImageGame {
	public float x, y;
	private Bitmap bm;
	private RectF dst = new RectF();

	public ImageGame(Context ctx, String path, float x, float y) {
		bm = ResHandler.GetBitmap(path);
		this.x = x;
		this.y = y;
	}

	public void draw(Canvas c) {
		// Half the screen size in logical units (pixels divided by the scale rate), so x, y at the
		// screen centre covers the whole view.
		float hw = GameView.width / GameView.RATEW / 2, hh = GameView.height / GameView.RATEH / 2;
		dst.set(x - hw, y - hh, x + hw, y + hh);
		// A null source rectangle takes the whole bitmap, scaled to fit dst.
		c.drawBitmap(bm, null, dst, null);
	}
}
