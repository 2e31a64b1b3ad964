package ixtebex.game.ninjanano;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent view over the GL surface: draws the screens and HUD and takes the touches.
 */
public class GameViewCanvas extends View {

	private final GameView gv;

	public GameViewCanvas(GameView gv) {
		super(gv.ga);
		this.gv = gv;
		gv.setGameViewCanvas(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		gv.doDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gv.onTouchEvent(event);
	}
}
