/*
 * Checks what play leaves outside the game: progress saved across starts, the user and per-level
 * clear counters and loss records in Firestore, the sound effect and the music, and the replay of
 * a recorded input trace. Each test begins from GameTestBase's reset Firestore and freshly started
 * activity, and some restart the activity to see what a new start reads back.
 */
package ixtebex.game.ninjanano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import android.media.MediaPlayer;

import frames.Frame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sounds.Sound;

public class AppTest extends GameTestBase {

	/**
	 * Fields of the users/user_counter document; Firestore returns its whole numbers as Long,
	 * hence the 1L and 2L checks.
	 */
	private Map<String, Object> counter() {
		return FirebaseFirestore.getInstance().collection("users").document("user_counter").get().getResult().getData();
	}

	/**
	 * Puts the player 5 units before the right edge and holds right for at most 20 updates,
	 * stopping once status leaves 0; status 1 is the win.
	 */
	private void winLevel() {
		gv.player.x = gv.map.w - 5;
		gv.joytic.rig = true;
		for (int i = 0; i < 20 && gv.getStatus() == 0; i++)
			gv.update();
		assertEquals(1, gv.getStatus());
	}

	@Test
	public void aWinIsSavedForTheNextStartAndCountedForItsLevel() {
		playLevel(0);
		winLevel();
		assertEquals(1L, counter().get("count"));
		assertEquals(1L, counter().get("level1"));
		// Zeroing both fields means the following start can only show 1 by reloading what the win
		// saved.
		gv.app.level = gv.app.unlock_level = 0;
		start();
		assertEquals(1, gv.app.level);
		assertEquals(1, gv.app.unlock_level);
	}

	@Test
	public void onlyTheFirstStartCountsAUser() {
		// The start in startGame already counted one user; clearing the app's preferences makes
		// the next start count as new, while a start with them kept does not.
		assertEquals(1L, counter().get("count"));
		activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
		start();
		assertEquals(2L, counter().get("count"));
		start();
		assertEquals(2L, counter().get("count"));
	}

	@Test
	public void aLossStoresAHowPlayRecordWithTheRecordedInput() {
		playLevel(2);
		gv.joytic.rig = true;
		updates(5);
		// A y of -50 is below the map, so one update ends the level as a loss (status -1).
		gv.player.y = -50;
		updates(1);
		assertEquals(-1, gv.getStatus());
		List<DocumentSnapshot> records = FirebaseFirestore.getInstance().collection("HOWPLAY").getDocuments();
		assertEquals(1, records.size());
		Map<String, Object> record = records.get(0).getData();
		assertEquals(2L, record.get("level"));
		assertEquals(false, record.get("win"));
		// 65536 is 1 << 16, the value EngineTest sees recorded while right is held.
		assertTrue(((List<?>) record.get("data")).contains(65536L));
	}

	@Test
	public void anAttackPlaysItsSoundEffect() throws Exception {
		playLevel(0);
		gv.joytic.shoot = true;
		updates(3);
		// The sound pool is a private static field, so it is read by reflection.
		Field pool = Sound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.jump));
	}

	@Test
	public void eachLevelBandHasItsMusicUntilALoss() throws Exception {
		playLevel(6);
		Field music = Sound.class.getDeclaredField("mPlayer");
		music.setAccessible(true);
		ShadowMediaPlayer player = shadowOf((MediaPlayer) music.get(null));
		assertEquals(DataSource.toDataSource(activity, android.net.Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.clancys)), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		gv.player.y = -50;
		updates(1);
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void aRecordedTraceReplays() {
		playLevel(0);
		gv.joytic.rig = true;
		updates(30);
		float recorded = gv.player.x;
		List<Frame> trace = new ArrayList<>(gv.getFrames());
		playLevel(0);
		// Replays the first run: its frames are appended, frameIndex is reset to 0 so the joystick
		// reads them from the start, and the top screen is set up for auto play.
		GameView.AUTO = GameView.PLAYTRACI;
		gv.getFrames().addAll(trace);
		gv.joytic.frameIndex = 0;
		gv.topScreen.prepareOtherUserAutoPlay();
		updates(30);
		assertEquals(0, gv.getStatus());
		assertTrue(gv.joytic.rig);
		// The replayed run ends at the recorded x within 0.01, so the same input gives the same
		// movement.
		assertEquals(recorded, gv.player.x, 0.01);
	}
}
