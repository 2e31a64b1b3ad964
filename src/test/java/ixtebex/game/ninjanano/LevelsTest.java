/*
 * Plays the shipped level maps to check loading, the demo, boss exits, traps, TNT, the win flag
 * and the extra-try bonus. Random sources in GameView and MapGame are swapped by reflection so the
 * demo's level pick and the map's coin toss are fixed. Layer 6 holds the level's sprites and is
 * searched with find.
 */
package ixtebex.game.ninjanano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

import sprites.Boss01;
import sprites.Door;
import sprites.Enemy;
import sprites.EnemyYellow;
import sprites.Sprite;
import sprites.Tnt;
import sprites.Win;
import sprites.bonus.BonusLiveRound;

import tiles.MapGame;

public class LevelsTest extends GameTestBase {

	private int demoLevel;

	@Test
	public void everyMapLoadsToItsLastRecordAndItsDemoRuns() throws Exception {
		// autoPlay's random pick, fixed to the level under test (its reloads keep that level)
		set(gv, GameView.class, "random", new Random() {
			// Returns demoLevel whatever the bound, so each auto play loads the level the loop is
			// on.
			@Override
			public int nextInt(int bound) {
				return demoLevel;
			}
		});
		// All 30 maps; after 2000 demo updates the status must still be 100, the top screen.
		for (demoLevel = 0; demoLevel < 30; demoLevel++) {
			gv.topScreenAutoPlay();
			// the last record is the door, or the boss on a boss level
			assertTrue("map" + demoLevel, find(0, Door.class) != null || find(6, Boss01.class) != null);
			updates(2000);
			assertEquals(100, gv.getStatus());
		}
	}

	@Test
	public void killingTheBossOpensTheExitPathAndWalkingRightWins() {
		playLevel(7);
		// The rightmost column's row 7 is empty until the boss dies and fills it, opening the exit
		// path.
		int edge = MapGame.wT - 1;
		assertEquals(0, gv.map.maps[edge][7]);
		updates(2);
		// its last life, in reach in front of the player
		Boss01 boss = gv.boss;
		boss.live = 1;
		boss.direction = -1;
		boss.x = gv.player.x + 50;
		boss.y = gv.player.y;
		gv.joytic.shoot = true;
		updates(3);
		assertFalse(gv.getLayer(6).contains(boss));
		assertEquals(1, gv.map.maps[edge][7]);
		gv.joytic.rig = true;
		// Right is held for up to 1500 updates until the level is won.
		for (int i = 0; i < 1500 && gv.getStatus() == 0; i++)
			updates(1);
		assertEquals(1, gv.getStatus());
	}

	@Test
	public void enteringARegionRaisesItsTrapEnemyFromTheGround() {
		playLevel(3);
		gv.joytic.rig = true;
		Enemy e = null;
		// Up to 400 updates are run, scanning layer 6 for an enemy in status 1, one just raised by
		// a trap.
		for (int i = 0; i < 400 && e == null; i++) {
			updates(1);
			for (Sprite s : gv.getLayer(6))
				if (s instanceof Enemy && s.status == 1)
					e = (Enemy) s;
		}
		assertNotNull(e);
		gv.joytic.rig = false;
		float y = e.y;
		updates(1);
		// A rising enemy moves up exactly 1 per update; 15 updates later it is in status 0 and
		// more than 10 above where it was seen.
		assertEquals(y + 1, e.y, 0.01);
		updates(15);
		assertEquals(0, e.status);
		assertTrue(e.y > y + 10);
	}

	@Test
	public void aFillTrapRaisesAWallUpFromItsCornerTile() {
		playLevel(17);
		// level 17's first region fills 2 x 8 tiles from column 14, row 8 (on the floor)
		assertEquals(0, gv.map.maps[14][8]);
		gv.joytic.rig = true;
		// Waits up to 400 updates for the corner tile to fill; column 15 filled over rows 8..15
		// with row 16 and column 16 empty shows a 2 by 8 fill.
		for (int i = 0; i < 400 && gv.map.maps[14][8] == 0; i++)
			updates(1);
		for (int j = 8; j < 16; j++)
			assertEquals(1, gv.map.maps[15][j]);
		assertEquals(0, gv.map.maps[15][16]);
		assertEquals(0, gv.map.maps[16][8]);
	}

	@Test
	public void aSwordHitSetsOffATntThatBlastsTheEnemyAndTilesNearIt() {
		playLevel(1);
		updates(2);
		// The TNT is 80 ahead, and the floor tile under it is checked solid before the blast.
		int x = (int) gv.player.x + 80, y = (int) gv.player.y;
		Tnt tnt = new Tnt(gv, x, y);
		// beside the TNT, out of the sword's reach
		Enemy e = new Enemy(gv, x + 30, y, (byte) -1);
		updates(2);
		assertEquals(1, gv.map.maps[x / MapGame.xgrid][7]);
		gv.joytic.shoot = true;
		updates(3);
		assertFalse(gv.getLayer(6).contains(tnt));
		// The blast takes the enemy's life to 0 and clears the floor tile under the TNT.
		assertEquals(0, e.live);
		assertFalse(gv.getLayer(6).contains(e));
		assertEquals(0, gv.map.maps[x / MapGame.xgrid][7]);
	}

	@Test
	public void touchingTheWinFlagWins() {
		playLevel(5);
		Win flag = find(6, Win.class);
		updates(1);
		assertEquals(0, gv.getStatus());
		// The flag is moved 20 ahead of the player, in touching range for the next update.
		flag.x = gv.player.x + 20;
		flag.y = gv.player.y;
		updates(1);
		assertEquals(1, gv.getStatus());
	}

	@Test
	public void theExtraTryBonusRaisesLiveRound() throws Exception {
		coin(true);
		playLevel(28);
		BonusLiveRound b = find(6, BonusLiveRound.class);
		// Picking up the bonus raises live_round by one and removes it from layer 6.
		int rounds = gv.app.live_round;
		b.x = gv.player.x;
		b.y = gv.player.y;
		updates(1);
		assertEquals(rounds + 1, gv.app.live_round);
		assertFalse(gv.getLayer(6).contains(b));
	}

	@Test
	public void theExtraTryRecordKeepsTheMapAlignedOnBothSidesOfItsCoinToss() throws Exception {
		// Both outcomes of the toss decide whether the bonus appears, and either way the map's
		// last record must still load.
		for (boolean heads : new boolean[] {false, true}) {
			coin(heads);
			// level 15's skipped x (560) would read as an EnemyYellowTrap tag ('0')
			playLevel(15);
			assertEquals(heads, find(6, BonusLiveRound.class) != null);
			// the record after it, the map's last, is read
			assertNotNull(find(6, Boss01.class));
		}
	}

	@Test
	public void aYellowEnemysShotKillsThePlayer() {
		playLevel(1);
		updates(2);
		EnemyYellow yellow = new EnemyYellow(gv, (int) gv.player.x + 150, (int) gv.player.y, (byte) -1);
		float live = gv.player.live;
		for (int i = 0; i < 100 && gv.player.live == live; i++)
			updates(1);
		assertEquals(live - 1, gv.player.live, 0);
		assertTrue(gv.player.hide);
		// hit from afar, not by touching the enemy
		assertTrue(yellow.x - gv.player.x > 40);
	}

	/**
	 * Replaces the map's random with one whose nextBoolean always returns heads.
	 */
	private void coin(boolean heads) throws Exception {
		set(gv.map, MapGame.class, "random", new Random() {
			@Override
			public boolean nextBoolean() {
				return heads;
			}
		});
	}

	/**
	 * getDeclaredField finds only fields c itself declares, so c must be the declaring class.
	 */
	private static void set(Object o, Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/**
	 * First sprite on the layer that is an instance of c, or null.
	 */
	private <T> T find(int layer, Class<T> c) {
		for (Sprite s : gv.getLayer(layer))
			if (c.isInstance(s))
				return c.cast(s);
		return null;
	}
}
