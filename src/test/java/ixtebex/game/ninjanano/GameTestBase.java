package ixtebex.game.ninjanano;

import android.view.MotionEvent;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts GameActivity as the app does, on a landscape screen, and plays the host's parts: the
 * media host (sound lengths) and the GL thread (the renderer's calls).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTestBase {

	protected GameActivity activity;
	protected GameView gv;

	@Before
	public void startGame() {
		FirebaseFirestore.reset();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
	}

	/** Opens GameActivity (again) and creates its GL surface, as a device does on each start. */
	protected void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		gv = activity.gv;
		gv.onSurfaceCreated(null, null);
		gv.onSurfaceChanged(null, GameView.width, GameView.height);
	}

	/** Draws n frames as the GL thread does (each one paced to 16 ms by the game). */
	protected void frames(int n) {
		for (int i = 0; i < n; i++)
			gv.onDrawFrame(null);
	}

	/** Runs n game updates without the GL pacing. */
	protected void updates(int n) {
		for (int i = 0; i < n; i++)
			gv.update();
	}

	/** Loads the level and starts play on it, as the ready and TOUCH TO PLAY screens do. */
	protected void playLevel(int level) {
		gv.app.level = level;
		gv.ready();
		gv.topScreen.touchReady();
	}

	/** Sends a touch at a place in the game's logical units (the screen is 300 high). */
	protected boolean touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x * GameView.RATEW, y * GameView.RATEH, 0);
		return activity.getWindow().getDecorView().dispatchTouchEvent(e);
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
