package ixtebex.game.ninjanano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game with Robolectric as its host: opens GameActivity on a landscape screen, plays the
 * media host's part (sound lengths) and the GL thread's part (the renderer's three calls), and
 * prints what the top-screen demo is doing. Run with `mvn -B test -Dtest=DemoHost` (-Dframes=N).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DemoHost {

	@Test
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameView gv = activity.gv;
		gv.onSurfaceCreated(null, null);
		gv.onSurfaceChanged(null, GameView.width, GameView.height);
		int frames = Integer.getInteger("frames", 900);
		for (int frame = 1; frame <= frames; frame++) {
			gv.onDrawFrame(null);
			if (frame % 30 == 0)
				System.out.printf("frame %d: status %d, level %d, demo map %dx%d tiles, player x %.1f y %.1f, lives %.1f%n",
						frame, gv.getStatus(), gv.app.level, tiles.MapGame.wT, tiles.MapGame.hT, gv.player.x, gv.player.y, gv.player.live);
		}
	}
}
