package ixtebex.game.ninjanano;

import android.app.Application;
import android.content.SharedPreferences;

import sounds.Sound;

/**
 * Holds the player's progress, kept in SharedPreferences across starts.
 */
public class GameApp extends Application {

	public int level;
	public int unlock_level;
	public int live_round = 3;
	// 'S' gives the sai; any other value the sword.
	public char weapon;
	public int canJumpMax = 1;
	// The rate prompt shows when the unlocked level reaches this one.
	public int rateIt = 3;

	@Override
	public void onCreate() {
		super.onCreate();
		Sound.INIT(this);
	}

	public void load() {
		SharedPreferences s = getSharedPreferences("progress", MODE_PRIVATE);
		level = s.getInt("level", 0);
		unlock_level = s.getInt("unlock_level", 0);
		live_round = s.getInt("live_round", 3);
		weapon = (char) s.getInt("weapon", 0);
	}

	public void save() {
		getSharedPreferences("progress", MODE_PRIVATE).edit()
				.putInt("level", level)
				.putInt("unlock_level", unlock_level)
				.putInt("live_round", live_round)
				.putInt("weapon", weapon)
				.apply();
	}
}
