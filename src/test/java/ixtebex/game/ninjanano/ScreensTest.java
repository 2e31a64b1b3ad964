/*
 * Drives the screens through real touches and back presses, and reads what the canvas view drew
 * through Robolectric's canvas record. Statuses seen here: 100 top screen, 99 stage screen, 2
 * level ready, 0 play, 1 win, -1 lose, 101 help. Touch places are in logical units, scaled to
 * pixels by GameTestBase.touch. Dialogs are read with the alert dialog shadow, idling the main
 * looper first where they are posted.
 */
package ixtebex.game.ninjanano;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import tiles.MapGame;

public class ScreensTest extends GameTestBase {

	/** Draws the canvas view n times on one canvas and returns its record. */
	private ShadowCanvas draw(int n) {
		// An 800 by 480 canvas; n draws on the same canvas add to one record.
		Canvas c = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < n; i++)
			gv.gvc.draw(c);
		return Shadow.extract(c);
	}

	private List<String> texts(ShadowCanvas s) {
		List<String> t = new ArrayList<>();
		for (int i = 0; i < s.getTextHistoryCount(); i++)
			t.add(s.getDrawnTextEvent(i).text);
		return t;
	}

	/**
	 * Returns the last text drawn starting with "SCORE:", or null if none was drawn.
	 */
	private String lastScore(ShadowCanvas s) {
		String score = null;
		for (String t : texts(s))
			if (t.startsWith("SCORE:"))
				score = t;
		return score;
	}

	private void winByRightEdge() {
		// Past the map's width plus 20, one update wins.
		gv.player.x = gv.map.w + 20;
		updates(1);
		assertEquals(1, gv.getStatus());
	}

	private void fallOff() {
		// Below the map, one update loses.
		gv.player.y = -20;
		updates(1);
		assertEquals(-1, gv.getStatus());
	}

	/** A second finger on x while the first holds right. */
	private void secondFinger(int action, float x) {
		// Pointer 0 holds x 150, the right button, and pointer 1 is at x; both are at y 252 and
		// scaled to pixels.
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pp[0].id = 0;
		pp[1].id = 1;
		pc[0].x = 150 * GameView.RATEW;
		pc[1].x = x * GameView.RATEW;
		pc[0].y = pc[1].y = 252 * GameView.RATEH;
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	private String str(int id) {
		return activity.getString(id);
	}

	@Test
	public void touchToPlayOnTopScreenOpensStageScreen() {
		tap(50, 50);
		assertEquals(100, gv.getStatus());
		// TOUCH TO PLAY on the top screen opens the stage screen.
		tap(250, 236);
		assertEquals(99, gv.getStatus());
	}

	@Test
	public void worldInforStepsThroughUnlockedStagesOnly() {
		gv.app.unlock_level = 2;
		gv.app.level = 0;
		// The forward arrow steps 0 to 1 to 2 and then wraps to 0, since unlock_level is 2; the
		// back arrow wraps from 0 to 2, and the status stays 100.
		tap(423, 150);
		assertEquals(1, gv.app.level);
		tap(423, 150);
		tap(423, 150);
		assertEquals(0, gv.app.level);
		tap(333, 150);
		assertEquals(2, gv.app.level);
		assertEquals(100, gv.getStatus());
	}

	@Test
	public void stageScreenReadiesOnlyUnlockedLevelThenTouchToPlayPlays() {
		gv.app.unlock_level = 2;
		gv.app.level = 5;
		tap(250, 236);
		// Level 5 is above unlock_level 2, so LOCKED is drawn and the tap does not ready it.
		assertTrue(texts(draw(1)).contains("LOCKED"));
		tap(100, 100);
		assertEquals(99, gv.getStatus());
		gv.app.level = 2;
		tap(100, 100);
		assertEquals(2, gv.getStatus());
		// Readying level 2 loads its map, 210 tiles wide.
		assertEquals(210, MapGame.wT);
		// With the banner shown, a tap elsewhere on the ready screen is ignored; TOUCH TO PLAY
		// starts normal play and hides the banner.
		activity.admob.bannershow();
		tap(50, 50);
		assertEquals(2, gv.getStatus());
		tap(250, 236);
		assertEquals(0, gv.getStatus());
		assertEquals(GameView.PLAYNORML, GameView.AUTO);
		assertFalse(activity.admob.bannerShown);
	}

	@Test
	public void joystickButtonsSetAndReleaseInputs() {
		playLevel(0);
		// Controls at y 252: left at x 50, right at 150, shoot at 370, jump at 460; right shows in
		// player.rig after an update.
		touch(ACTION_DOWN, 50, 252);
		assertTrue(gv.joytic.lef);
		touch(ACTION_UP, 50, 252);
		assertFalse(gv.joytic.lef);
		touch(ACTION_DOWN, 150, 252);
		updates(1);
		assertTrue(gv.player.rig);
		touch(ACTION_UP, 150, 252);
		assertFalse(gv.joytic.rig);
		touch(ACTION_DOWN, 370, 252);
		assertTrue(gv.joytic.shoot);
		touch(ACTION_UP, 370, 252);
		assertFalse(gv.joytic.shoot);
		touch(ACTION_DOWN, 460, 252);
		assertTrue(gv.joytic.jump);
		touch(ACTION_UP, 460, 252);
		assertFalse(gv.joytic.jump);
		touch(ACTION_DOWN, 150, 252);
		// Lifting the second finger releases only jump; right stays held by the first.
		secondFinger(MotionEvent.ACTION_POINTER_2_DOWN, 460);
		assertTrue(gv.joytic.rig && gv.joytic.jump);
		secondFinger(MotionEvent.ACTION_POINTER_2_UP, 460);
		assertTrue(gv.joytic.rig);
		assertFalse(gv.joytic.jump);
	}

	@Test
	public void winScreenCountsScoreShowsStarsAndNextLevelReadies() {
		playLevel(1);
		// With 30 coins the score counts up one per draw: 10 after 10 draws, then held at 30.
		gv.player.coin = 30;
		gv.player.star = 3;
		winByRightEdge();
		assertEquals(2, gv.app.level);
		assertEquals(2, gv.app.unlock_level);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowCanvas s = draw(10);
		assertEquals("SCORE:10", lastScore(s));
		assertTrue(texts(s).contains("NEXT LEVEL"));
		// within the first 20 draws the touch is dropped
		tap(404, 150);
		assertEquals(1, gv.getStatus());
		assertEquals("SCORE:30", lastScore(draw(30)));
		s = draw(1);
		int gold = 0, outline = 0;
		for (int i = 0; i < s.getPathPaintHistoryCount(); i++) {
			int col = s.getDrawnPathPaint(i).getColor();
			gold += col == 0xFFFFD700 ? 1 : 0;
			outline += col == 0xFFC0C0C0 ? 1 : 0;
		}
		// All five star slots draw an outline, and gold fills three of them for star 3.
		assertEquals(3, gold);
		assertEquals(5, outline);
		// After the 20-draw delay, NEXT LEVEL readies level 2.
		tap(404, 150);
		assertEquals(2, gv.getStatus());
		assertEquals(210, MapGame.wT);
	}

	@Test
	public void loseScreenSaysPlayAgainOrYouLoseAndReadiesLevel() {
		gv.app.unlock_level = 3;
		playLevel(3);
		// With two tries left the lose screen offers PLAY AGAIN; the first tap is dropped, and
		// after 20 draws it readies level 3 again, 220 tiles wide.
		gv.app.live_round = 2;
		fallOff();
		assertTrue(texts(draw(1)).contains("PLAY AGAIN"));
		tap(96, 150);
		assertEquals(-1, gv.getStatus());
		draw(20);
		tap(96, 150);
		assertEquals(2, gv.getStatus());
		assertEquals(220, MapGame.wT);
		tap(250, 236);
		gv.app.live_round = 1;
		fallOff();
		// With one try left the loss drops the level from 3 to 2, and YOU LOSE readies level 2,
		// 210 tiles wide.
		assertEquals(2, gv.app.level);
		assertTrue(texts(draw(20)).contains("YOU LOSE"));
		tap(96, 150);
		assertEquals(2, gv.getStatus());
		assertEquals(210, MapGame.wT);
	}

	@Test
	public void ratePromptOnLoseAndWinScreensShowsFallbackDialog() {
		playLevel(0);
		fallOff();
		// The rate button on the lose screen opens the rate_app dialog and leaves status -1; the
		// win screen's opens a new one.
		tap(250, 268);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.rate_app_message), message(d));
		assertEquals(-1, gv.getStatus());
		playLevel(0);
		winByRightEdge();
		tap(250, 268);
		assertNotSame(d, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(str(R.string.rate_app_message), message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void winReachingRateLevelShowsRateItDialogWhoseYesFallsBack() {
		gv.app.unlock_level = 2;
		playLevel(2);
		winByRightEdge();
		// Winning level 2 with unlock_level 2 posts the rate_it dialog; its yes button falls back
		// to the rate_app dialog.
		ShadowLooper.idleMainLooper();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.rate_it_message), message(d));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(str(R.string.rate_app_message), message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void helpTrapOpensHelpScreenAndTouchResumes() {
		// map0 has its help trap at x 240
		playLevel(0);
		// Right is held and the player placed at 250, past the help trap.
		touch(ACTION_DOWN, 150, 252);
		gv.player.x = 250;
		updates(1);
		assertEquals(101, gv.getStatus());
		assertTrue(texts(draw(1)).contains("HOW TO PLAY"));
		tap(10, 10);
		assertEquals(0, gv.getStatus());
		// The tap resumes play and releases right; status stays 0 after the next update because
		// the trap has left its layer.
		assertFalse(gv.joytic.rig);
		updates(1);
		assertEquals(0, gv.getStatus());
	}

	@Test
	public void backButtonByStatus() {
		// From the stage screen back goes to the top screen.
		tap(250, 236);
		activity.onBackPressed();
		assertEquals(100, gv.getStatus());
		tap(250, 236);
		tap(10, 10);
		assertEquals(2, gv.getStatus());
		// AUTO is still PLAYSMART from the demo
		activity.onBackPressed();
		assertEquals(100, gv.getStatus());
		playLevel(0);
		activity.onBackPressed();
		assertEquals(100, gv.getStatus());
		playLevel(0);
		gv.status = 101;
		activity.onBackPressed();
		assertEquals(0, gv.getStatus());
		fallOff();
		activity.onBackPressed();
		// From the lose screen back opens the stage screen; a tap there and back keep 99, the next
		// back reaches the top screen, and back on the top screen finishes the activity.
		assertEquals(99, gv.getStatus());
		tap(10, 10);
		activity.onBackPressed();
		assertEquals(99, gv.getStatus());
		activity.onBackPressed();
		assertEquals(100, gv.getStatus());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hudDrawsLivesScoreLevelAndBossLife() {
		playLevel(7);
		gv.player.coin = 12;
		gv.boss.live = gv.boss.liveMax / 2;
		ShadowCanvas s = draw(1);
		// Level index 7 is shown as LEVEL 8.
		assertTrue(texts(s).contains("LEVEL 8"));
		assertTrue(texts(s).contains("SCORE 12"));
		// At half its maximum life the boss bar's right edge lands at half the view's width.
		assertEquals(gv.w / 2, s.getLastDrawnRect().right, 0.01f);
	}

	@Test
	public void stageScreenShowsClearCountFromFirestore() {
		playLevel(0);
		winByRightEdge();
		gv.showTopScreen();
		gv.app.level = 0;
		tap(250, 236);
		// The win on level 0 makes its clear count 1 of 1 user, while level 1 shows 0 of 1.
		assertTrue(texts(draw(1)).contains("CLEARED BY 1 OF 1 PLAYERS"));
		activity.onBackPressed();
		gv.app.level = 1;
		tap(250, 236);
		assertTrue(texts(draw(1)).contains("CLEARED BY 0 OF 1 PLAYERS"));
	}

	@Test
	public void nextLevelAfterLastShowsGameDevFurtherDialog() {
		// Winning the last level, 29, and tapping NEXT LEVEL after the delay opens the dev_further
		// dialog; its yes button returns to the top screen.
		gv.app.unlock_level = 29;
		playLevel(29);
		winByRightEdge();
		draw(20);
		tap(404, 150);
		ShadowLooper.idleMainLooper();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.dev_further_message), message(d));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(100, gv.getStatus());
	}
}
