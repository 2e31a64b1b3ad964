/*
 * Checks that a new game begins at status 100 and keeps it through 120 frames, while the player
 * moves right by more than 20 and uses the texture id listed for player.png.
 */
package ixtebex.game.ninjanano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import res.ResHandler;

public class StartTest extends GameTestBase {

	@Test
	public void startsToTheTopScreenAndItsDemoPlaysWithTheListedTextures() {
		assertEquals(100, gv.getStatus());
		assertEquals(GameView.PLAYSMART, GameView.AUTO);
		float x = gv.player.x;
		frames(120);
		assertEquals(100, gv.getStatus());
		assertTrue(gv.player.x > x + 20);
		assertEquals(ResHandler.TEXTUREIDS.get("player.png").id, gv.player.texture);
		assertTrue(gv.player.texture >= 3);
	}
}
