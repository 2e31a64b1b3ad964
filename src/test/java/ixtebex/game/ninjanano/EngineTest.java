/*
 * Drives the game loop directly to check movement, tile collisions, jumping, riding bricks,
 * deaths, shooting, pick-ups and how sprites map to GL quads. Most tests first build an arena from
 * level 0, then place sprites by hand and run a counted number of updates, so every position
 * checked is a worked result of those updates. Numbers such as 95 (standing height on the floor)
 * and 145 (standing on five more rows) follow from the arena's tiles.
 */
package ixtebex.game.ninjanano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sprites.BrickFall;
import sprites.BrickMove;
import sprites.EnemyBack;
import sprites.EnemyBefore;
import sprites.EnemyFat;
import sprites.EnemyPurple;
import sprites.EnemyRed;
import sprites.EnemyRedBack;
import sprites.EnemyShield;
import sprites.EnemyYellow;
import sprites.Enemy;
import sprites.EnemyDie;
import sprites.Player;
import sprites.PlayerDie;
import sprites.Sprite;
import sprites.Target;
import sprites.bonus.Bonus;
import sprites.bonus.Coin;
import sprites.controls.Springs;
import sprites.weapons.WeaponEnemy;
import sprites.traps.HelpTrap;
import sprites.traps.RegionTrap;
import tiles.MapGame;

public class EngineTest extends GameTestBase {

	private Player p;

	/** Level 0 emptied to a flat floor (rows 0..7 solid), its sprites gone, the player standing at x 300. */
	private void arena() {
		// Layers 0, 6 and 7 are cleared so no level sprite or trap acts; rows 0..7 are solid
		// everywhere and the rest is empty.
		playLevel(0);
		for (int l : new int[] { 0, 6, 7 })
			gv.getLayer(l).clear();
		for (int i = 0; i < MapGame.wT; i++)
			for (int j = 0; j < MapGame.hT; j++)
				gv.map.maps[i][j] = (byte) (j < 8 ? 1 : 0);
		p = gv.player;
		// x, camera x and tile column are set together so the player starts at 300 facing right.
		p.x = p.xCam = 300;
		p.xT = 30;
		p.flipx = false;
	}

	@Test
	public void walksRightWhileRightIsHeldAndRecordsIt() {
		arena();
		gv.joytic.rig = true;
		updates(30);
		assertTrue(p.x > 350);
		assertEquals(95, p.y, 0);
		// While right is held, the recorded data holds 0 and then 1 << 16.
		assertEquals(Arrays.asList(0, 1 << 16), gv.getData());
		gv.joytic.rig = false;
		updates(10);
		float x = p.x;
		updates(10);
		// Ten more updates after release leave x unchanged within 0.01, so the player does not
		// slide.
		assertEquals(x, p.x, 0.01);
	}

	@Test
	public void landsOnTilesIsStoppedByAWallAndClimbsIt() {
		arena();
		p.y = 200;
		updates(60);
		assertEquals(95, p.y, 0);
		assertFalse(p.isJumping);
		// A wall five rows high over columns 34..45, starting on the floor's top.
		for (int i = 34; i < 46; i++)
			for (int j = 8; j < 13; j++)
				gv.map.maps[i][j] = 1;
		gv.joytic.rig = true;
		updates(30);
		assertTrue(p.x < 340);
		assertEquals(1, p.climp);
		float y = p.y;
		updates(10);
		// The player climbs at least 8 units in 10 updates against the wall.
		assertTrue(p.y >= y + 8);
		updates(60);
		assertTrue(p.x > 340);
		// On top of the five added rows the standing height is 145, 50 above the floor's 95.
		assertEquals(145, p.y, 0);
	}

	/** Jumps, presses jump again near the top, and returns the highest y reached. */
	private float jumpTwice() {
		float top = 0;
		for (int i = 0; i < 80; i++) {
			// Jump is pressed only on the first and the twentieth update, near the top of the
			// first jump.
			gv.joytic.jump = i == 0 || i == 20;
			updates(1);
			top = Math.max(top, p.y);
		}
		return top;
	}

	@Test
	public void jumpsOnceWithTheSwordAndTwiceWithTheSai() {
		arena();
		updates(2);
		float sword = jumpTwice();
		assertEquals(95, p.y, 0);
		gv.app.weapon = 'S';
		p.initWeapon();
		updates(2);
		float sai = jumpTwice();
		// With the sword the second press adds nothing, so the top stays between 130 and 155; the
		// sai's second jump goes at least 30 higher.
		assertTrue(sword > 130 && sword < 155);
		assertTrue(sai > sword + 30);
	}

	@Test
	public void ridesAMovingBrick() throws IOException {
		arena();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// BrickMove record of five ints, starting at x 300.
		for (int v : new int[] { 300, (int) gv.map.h - 150 + 1, 40, 10, 0 })
			out.writeInt(v);
		BrickMove b = new BrickMove(gv, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		b.vx = 1;
		p.y = 172;
		updates(10);
		float px = p.x;
		updates(30);
		assertEquals(340, b.x, 0);
		// With vx 1 the brick moves 1 per update: 40 updates take it from 300 to 340, and the
		// player moves 30 with it over the last 30, standing 20 above its y.
		assertEquals(px + 30, p.x, 0.01);
		assertEquals(b.y + 20, p.y, 0.01);
	}

	@Test
	public void diesOnADeadlyTile() {
		arena();
		// Tile 3 on the floor's top row under columns 20..39 kills: the player hides, a PlayerDie
		// appears and live drops to 2.
		for (int i = 20; i < 40; i++)
			gv.map.maps[i][7] = 3;
		updates(3);
		assertTrue(p.hide);
		assertEquals(2, p.live, 0);
		assertTrue(gv.getLayer(GameView.PLAYER).stream().anyMatch(s -> s instanceof PlayerDie));
	}

	@Test
	public void aShootPressKillsTheEnemyInFrontOnly() {
		arena();
		updates(2);
		Enemy front = new Enemy(gv, 370, 95, (byte) 1);
		Enemy back = new Enemy(gv, 230, 95, (byte) 0);
		// The down touch at 380, 280 acts as a shoot press.
		touch(MotionEvent.ACTION_DOWN, 380, 280);
		updates(8);
		// Only the enemy 70 ahead dies; the one behind, with move 0, keeps its 3 shield and status
		// 0.
		assertEquals(1, Enemy.ENEMY_DESTROY);
		assertFalse(gv.getLayer(GameView.ENEMIES).contains(front));
		assertTrue(gv.getLayer(GameView.ENE_DIE).stream().anyMatch(s -> s instanceof EnemyDie));
		assertTrue(gv.getLayer(GameView.ENEMIES).contains(back));
		assertEquals(3, back.shield.liveShield);
		assertEquals(0, back.status);
		assertFalse(p.hide);
	}

	@Test
	public void everySpriteInTheSceneHasItsQuad() {
		playLevel(0);
		frames(2);
		List<Sprite> scene = new ArrayList<>(Arrays.asList(gv.map, gv.bkg, gv.river));
		for (int l = 0; l < 8; l++)
			for (Sprite s : gv.getLayer(l))
				if (!(s instanceof HelpTrap || s instanceof RegionTrap))
					scene.add(s);
		float k = GameView.RATEW;
		for (Sprite s : scene) {
			// Each scene sprite owns 12 floats at index * 12, four corners of x, y, z; the
			// diagonal must have a length and the corners' centre must be x and y scaled by RATEW.
			float[] q = Arrays.copyOfRange(GameView.vertices, s.index * 12, s.index * 12 + 12);
			assertTrue(Math.hypot(q[6] - q[0], q[7] - q[1]) > 0);
			assertEquals(s.x * k, (q[0] + q[3] + q[6] + q[9]) / 4, 0.1);
			assertEquals(s.y * k, (q[1] + q[4] + q[7] + q[10]) / 4, 0.1);
		}
		// The vertex array holds exactly one quad per scene sprite, none stale.
		assertEquals(12 * scene.size(), GameView.vertices.length);
		List<Sprite> enemies = gv.getLayer(GameView.ENEMIES);
		List<Sprite> marks = gv.getLayer(GameView.ENE_DIE);
		// Enemy.crash leaves 5 Targets a frame: they must not pile up
		assertTrue(marks.stream().filter(s -> s instanceof Target).count() <= 5 * enemies.stream().filter(s -> s instanceof Enemy).count());
	}

	@Test
	public void theWeaponKillsEveryKindOfEnemy() {
		arena();
		updates(2);
		// Nine enemy kinds, each added alone to the cleared enemy layer.
		Enemy[] kinds = { new Enemy(gv, 350, 95, (byte) 1), new EnemyBack(gv, 350, 95, (byte) 1), new EnemyBefore(gv, 350, 95, (byte) 1),
				new EnemyFat(gv, 350, 95, (byte) 1), new EnemyPurple(gv, 350, 95, (byte) 1), new EnemyRed(gv, 350, 95, (byte) 1),
				new EnemyRedBack(gv, 350, 95, (byte) 1), new EnemyShield(gv, 350, 95, (byte) 1), new EnemyYellow(gv, 350, 95, (byte) 1) };
		gv.getLayer(GameView.ENEMIES).clear();
		for (Enemy e : kinds) {
			gv.getLayer(GameView.ENEMIES).add(e);
			for (int i = 0; i < 300 && gv.getLayer(GameView.ENEMIES).contains(e); i++) {
				// Every 20 updates the enemy is put back 50 ahead with status 0, and shoot is held
				// for 10 of each 20 so the presses repeat; each kind gets up to 300 updates.
				if (i % 20 == 0) {
					e.x = p.x + 50;
					e.status = 0;
				}
				gv.joytic.shoot = i % 20 < 10;
				updates(1);
			}
		}
		assertEquals(kinds.length, Enemy.ENEMY_DESTROY);
	}

	@Test
	public void coinsHeartsSpecialTilesAndSpringsActOnThePlayer() {
		arena();
		updates(2);
		new Coin(gv, (int) p.x, (int) p.y);
		new Bonus(gv, (int) p.x, (int) p.y);
		updates(2);
		// A coin adds 10 and the Bonus adds 0.1 to live, 3 to 3.1.
		assertEquals(10, p.coin);
		assertEquals(3.1f, p.live, 0.01);
		for (int i = 27; i < 34; i++)
			gv.map.maps[i][7] = 4;
		updates(3);
		// Tile 4 under the player launches it with vy above 9.
		assertTrue(p.vy > 9);
		for (int i = 27; i < 34; i++)
			gv.map.maps[i][7] = 5;
		// Tile 5 crumbles: up to 400 updates are waited for a BrickFall on the mask layer, and 12
		// more clear the tile.
		for (int i = 0; i < 400 && gv.getLayer(GameView.MASK).isEmpty(); i++)
			updates(1);
		assertTrue(gv.getLayer(GameView.MASK).get(0) instanceof BrickFall);
		updates(12);
		assertEquals(0, gv.map.maps[30][7]);
		// The arena is rebuilt so the spring test starts on a plain floor.
		arena();
		updates(2);
		new Springs(gv, (int) p.x, (int) p.y);
		updates(1);
		assertTrue(p.vy > 9);
	}

	@Test
	public void aStrokeThatCutsAShotAlsoHitsTheEnemyBehindIt() {
		arena();
		updates(2);
		gv.joytic.shoot = true;
		updates(1);
		Enemy e = new Enemy(gv, 370, 95, (byte) 1);
		// Shoot was held one update before the enemy and its shot are made; re-adding the enemy
		// puts it after the shot in layer order.
		WeaponEnemy shot = new WeaponEnemy(e);
		// the shot comes first in the layer, the enemy right after it
		gv.getLayer(GameView.ENEMIES).remove(e);
		gv.getLayer(GameView.ENEMIES).add(e);
		updates(1);
		assertFalse(gv.getLayer(GameView.ENEMIES).contains(shot));
		// hit from behind its turned-away shield, which falls
		assertNull(e.shield);
	}

	@Test
	public void anEnemyShotOutOfRangeLeavesTheScene() throws Exception {
		arena();
		updates(2);
		WeaponEnemy shot = new WeaponEnemy(new Enemy(gv, 370, 95, (byte) 1));
		// 400 ahead of the player is out of range: the shot leaves both the enemy layer and the
		// private scene list read by reflection.
		shot.x = p.x + 400;
		updates(1);
		assertFalse(gv.getLayer(GameView.ENEMIES).contains(shot));
		Field scene = GameView.class.getDeclaredField("scene");
		scene.setAccessible(true);
		assertFalse(((List<?>) scene.get(gv)).contains(shot));
	}

	@Test
	public void aBrickBetweenTwoFallingBricksFallsOnce() {
		arena();
		// Three crumbling tiles, columns 10..12 of row 20, with falls started at both ends; after
		// 12 updates only one BrickFall exists, and 12 more clear the middle tile.
		for (int i = 10; i < 13; i++)
			gv.map.maps[i][20] = 5;
		new BrickFall(gv, 10, 20);
		new BrickFall(gv, 12, 20);
		updates(12);
		assertEquals(1, gv.getLayer(GameView.MASK).stream().filter(s -> s instanceof BrickFall).count());
		updates(12);
		assertEquals(0, gv.map.maps[11][20]);
	}
}
