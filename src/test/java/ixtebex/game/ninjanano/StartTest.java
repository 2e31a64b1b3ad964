package ixtebex.game.ninjanano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void startsToTheTopScreenAndItsDemoPlays() {
		assertEquals(100, gv.getStatus());
		assertEquals(2, GameView.AUTO);
		float x = gv.player.x;
		frames(120);
		assertEquals(100, gv.getStatus());
		assertTrue(gv.player.x > x + 20);
	}
}
