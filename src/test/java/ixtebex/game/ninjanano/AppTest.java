package ixtebex.game.ninjanano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import android.media.MediaPlayer;

import frames.Frame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import sounds.Sound;

public class AppTest extends GameTestBase {

	private Map<String, Object> counter() {
		return FirebaseFirestore.getInstance().collection("users").document("user_counter").get().getResult().getData();
	}

	private void seedCounter(String field, int value) {
		Map<String, Object> data = new HashMap<>();
		data.put(field, value);
		FirebaseFirestore.getInstance().collection("users").document("user_counter").set(data, SetOptions.merge());
	}

	private void winLevel() {
		gv.player.x = gv.map.w - 5;
		gv.joytic.rig = true;
		for (int i = 0; i < 20 && gv.getStatus() == 0; i++)
			gv.update();
		assertEquals(1, gv.getStatus());
	}

	@Test
	public void aWinIsSavedForTheNextStartAndCountedForItsLevel() {
		seedCounter("count", 5);
		seedCounter("level1", 2);
		playLevel(0);
		winLevel();
		assertEquals(3L, counter().get("level1"));
		gv.app.level = gv.app.unlock_level = 0;
		start();
		assertEquals(1, gv.app.level);
		assertEquals(1, gv.app.unlock_level);
	}

	@Test
	public void onlyTheFirstStartCountsAUser() {
		seedCounter("count", 5);
		activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
		start();
		assertEquals(6L, counter().get("count"));
		start();
		assertEquals(6L, counter().get("count"));
	}

	@Test
	public void aLossStoresAHowPlayRecordWithTheRecordedInput() {
		playLevel(2);
		gv.joytic.rig = true;
		updates(5);
		gv.player.y = -50;
		updates(1);
		assertEquals(-1, gv.getStatus());
		List<DocumentSnapshot> records = FirebaseFirestore.getInstance().collection("HOWPLAY").getDocuments();
		assertEquals(1, records.size());
		Map<String, Object> record = records.get(0).getData();
		assertEquals(2L, record.get("level"));
		assertEquals(false, record.get("win"));
		assertTrue(((List<?>) record.get("data")).contains(65536L));
	}

	@Test
	public void aJumpPlaysItsSoundEffect() throws Exception {
		playLevel(0);
		gv.joytic.jump = true;
		updates(3);
		Field pool = Sound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.jump));
	}

	@Test
	public void eachLevelBandHasItsMusic() throws Exception {
		playLevel(6);
		Field music = Sound.class.getDeclaredField("mPlayer");
		music.setAccessible(true);
		assertEquals(DataSource.toDataSource(activity, android.net.Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.clancys)), shadowOf((MediaPlayer) music.get(null)).getDataSource());
	}

	@Test
	public void aRecordedTraceReplays() {
		playLevel(0);
		gv.joytic.rig = true;
		updates(30);
		float recorded = gv.player.x;
		List<Frame> trace = new ArrayList<>(gv.getFrames());
		playLevel(0);
		GameView.AUTO = 1;
		gv.getFrames().addAll(trace);
		gv.joytic.frameIndex = 0;
		gv.topScreen.prepareOtherUserAutoPlay();
		updates(30);
		assertEquals(0, gv.getStatus());
		assertTrue(gv.joytic.rig);
		assertEquals(recorded, gv.player.x, 0.01);
	}
}
