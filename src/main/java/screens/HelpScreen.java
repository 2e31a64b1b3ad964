package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameView;

import res.ResHandler;

/**
 * Shown by a help trap (status 101) over the game; a touch resumes play.
 */
public class HelpScreen extends Screen {
	private static final String[] LINES = { "HOW TO PLAY", "ARROWS: RUN LEFT AND RIGHT", "ROUND BUTTON: ATTACK",
			"UP ARROW: JUMP", "RED TILES HURT, THE RIGHT END WINS", "TOUCH TO GO ON" };

	public HelpScreen(GameView view) {
		super(view);
		pa.setTypeface(ResHandler.GetTypeface("fonts/FORCED SQUARE.ttf"));
		pa.setTextAlign(Paint.Align.CENTER);
		pa.setTextSize(16);
	}

	@Override
	public void draw(Canvas c) {
		pa.setColor(0xC0000000);
		c.drawRoundRect(w / 2 - 170, h / 2 - 90, w / 2 + 170, h / 2 + 90, 10, 10, pa);
		pa.setColor(Color.WHITE);
		for (int i = 0; i < LINES.length; i++)
			c.drawText(LINES[i], w / 2, h / 2 - 60 + i * 26, pa);
	}

	@Override
	public void onTouch(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// Inputs held when the help came up are released.
			gv.joytic.play();
			gv.status = 0;
		}
	}
}
