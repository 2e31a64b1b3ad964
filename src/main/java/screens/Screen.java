package screens;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameView;

/**
 * Base of the canvas screens, drawn in logical units (height 300).
 */
public abstract class Screen {
	protected GameView gv;
	protected Paint pa = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected float w, h;
	// Set for the first 20 draws of a new status, so a tap meant for the previous view is dropped.
	protected boolean lock;
	private byte shown = -2;
	private int tlock;

	public Screen(GameView view) {
		gv = view;
		w = view.w;
		h = view.h;
	}

	public void update() {
	}

	public void draw(Canvas c) {
		if (gv.status != shown) {
			shown = gv.status;
			tlock = 20;
		}
		if (tlock > 0)
			tlock--;
		lock = tlock > 0;
	}

	public abstract void onTouch(MotionEvent e);
}
