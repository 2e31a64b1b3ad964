/*
 * Plays the game's sound effects and background music from static state. INIT must run first: it
 * builds the one SoundPool that every effect method shares and loads both the per-resource map
 * used by PLAY(int) and the named effect fields. Music uses a separate MediaPlayer that MAIN
 * creates, PLAY() starts and STOP releases, so MAIN must be called again after STOP before PLAY().
 */
package sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import ixtebex.game.ninjanano.GameView;
import ixtebex.game.ninjanano.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Sound {
	
	private static MediaPlayer mPlayer;
	private static SoundPool soundPool;
	private static int PLAYER_DIE;
	private static int START;
	/**
	 * Maps an R.raw resource id to the SoundPool sound id that load returned for it; only INIT
	 * fills it.
	 */
	private   static Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	public static int BONUS,COIN,BOMB,WIN,LOSE,TROCK;
	private static int SWORDATTACK;
	private static int SWORDCRASH;
	private static int JUMP;
	private static int JUMPHIT;

	
	public static void INIT(Context context){
		SoundPool.Builder builder = new SoundPool.Builder();
		builder.setMaxStreams(10);
		soundPool = builder.build();
		
		// preload every raw resource, keyed by its resource id
		String pkg = context.getPackageName();
		Field[] fields = R.raw.class.getFields();
		for(int i=0;i<fields.length;i++){
			Field f =  fields[i];
			
				// R.raw holds int constants; the type check skips any field of another type.
				if(f.getType().getName().equals("int")){
				String name = f.getName();
				// Turning the field name back into an id gives the same value as R.raw.<name>, so
				// callers can pass R.raw constants straight to PLAY(int).
				int n = context.getResources().getIdentifier(name, "raw",pkg);
				int soundID = soundPool.load(context, n , 1);
				soundIds.put(n,soundID);	
				}
		}
	
		 PLAYER_DIE 			= soundPool.load(context, R.raw.player_die		,  1);
		 START 					= soundPool.load(context, R.raw.start			,  1);
		 SWORDATTACK 			= soundPool.load(context, R.raw.sword_attack	,  1);
		 SWORDCRASH 			= soundPool.load(context, R.raw.crash_weapon	,  1);
		 JUMP 					= soundPool.load(context, R.raw.jump			,  1);
		 JUMPHIT 				= soundPool.load(context, R.raw.hit				,  1);
		 BOMB		 			= soundPool.load(context, R.raw.bomb		 	,  1);
		 BONUS					= soundPool.load(context, R.raw.bonus			,  1);
		 COIN 					= soundPool.load(context, R.raw.coin			,  1);
		 LOSE 					= soundPool.load(context, R.raw.lose			,  1);
		 WIN						= soundPool.load(context, R.raw.wingame 		,  1);
		 
	}

	public static void MAIN(Context context,int file,boolean isLoop) {
		// MediaPlayer.create returns an already prepared player, so PLAY() can call start without
		// a separate prepare step.
		mPlayer     = MediaPlayer.create(context, file);
		mPlayer.setLooping(isLoop);
	}
	public static void KILLENEMY(){
	
	}
	public static void Makibishi(){
		
	}
	public static void PLAYROCK(){
		
	}
	public static void PLAYSWORD(){
	}
	public static void PLAY(){
		mPlayer.start();
	}
	
	public static void PLAYERDIE() {
		// Each effect sounds only while GameView.AUTO is PLAYNORML.
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(PLAYER_DIE, 1, 1, 1, 0, 1);
	}
	
	public static void START() {	
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(START, 1, 1, 1, 0, 1);
	}
	
	public static void STOP() {
		// The null check lets STOP run before MAIN or twice in a row, and clearing the field keeps
		// a released player from being touched again.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
	public static void COIN() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(COIN, 1, 1, 1, 0, 1);
	}
	/**
	 * Plays once (loop 0) at normal rate, at a tenth of full volume on both channels; JUMPHIT and
	 * LOSE use the same level.
	 */
	public static void BONUS() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(BONUS, .1f, .1f, 1, 0, 1);
	}
	public static void SWORDATTACK() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(SWORDATTACK, 1, 1, 1, 0, 1);
	}
	public static void SWORDCRASH() {	
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(SWORDCRASH, 1, 1, 1, 0, 1);
	}
	
	public static void JUMP() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(JUMP, 1, 1, 1, 0, 1);
	}
	public static void BOMB() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(BOMB, 1, 1, 1, 0, 1);
	}
	
	public static void JUMPHIT() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(JUMPHIT, .1f, .1f, 1, 0, 1);
	}
	public static void LOSE() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(LOSE, .1f, .1f, 1, 0, 1);
	}
	
	public static void WINGAME() {
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(WIN, 1, 1, 1, 0, 1);
	}

	public static void PLAY(int i) {
		// The argument must be an R.raw id loaded by INIT; for any other key get returns null, and
		// unboxing it for play throws NullPointerException.
		if( GameView.AUTO == GameView.PLAYNORML)
		soundPool.play(soundIds.get(i), 1, 1, 1, 0, 1);
	}
	public static void PLAY(int i,float volume) {
	}
	
}
