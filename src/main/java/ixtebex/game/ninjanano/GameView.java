/*
 * Runs a side-scrolling game on a GLSurfaceView. Each onDrawFrame calls update() to advance state,
 * eases the camera toward the player, draws the sprite layers with one textured shader program,
 * then rebuilds the vertex, index and UV buffers from the scene list for the next frame, and
 * sleeps to hold about 60 frames per second. The byte status field picks what update, doDraw,
 * render and onTouchEvent do: play() sets 0, win sets 1, lose sets -1, ready sets 2, the level
 * screen sets 99, the top screen sets 100 and pause sets 102. Canvas overlays are drawn on a
 * separate GameViewCanvas by posting invalidate to the UI thread. Joystick state is copied into
 * the player, and during normal play each change of input is recorded as a Frame.
 */
package ixtebex.game.ninjanano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.MotionEvent;

import fps.FPSCounter;

import frames.Frame;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import alvavik.Joytic;

import res.ResHandler;

import screens.HelpScreen;
import screens.TopScreen;

import sounds.Sound;

import sprites.Boss01;
import sprites.Enemy;
import sprites.GameInfor;
import sprites.Player;
import sprites.Sprite;
import sprites.weapons.WinFeeling;

import tiles.Background;
import tiles.MapGame;
import tiles.River;

public class GameView implements GLSurfaceView.Renderer
{
	// ///////////////////////////////////////
	public static final int ENE_DIE = 3;
	/**
	 * Keys into the layers map, which always holds lists for keys 0 to 7. Layers 1 and 2 have no
	 * named key here, and gameRender reaches them by literal number.
	 */
	public static final int PLAYER = 4;
	public static final int TREES = 0;
	public static final int WEAPON = 5;
	public static final int ENEMIES = 6;
	public static final int MASK = 7;
	/**
	 * Values for AUTO. PLAYNORML is touch play with recording, PLAYTRACI lets the joystick advance
	 * itself, and PLAYSMART is set for the top-screen demo.
	 */
	public static final int PLAYNORML = 0;
	public static final int PLAYTRACI = 1;
	public static final int PLAYSMART = 2;
	public static final int WIN = 1;
	public static final int WALL = 2;
	/**
	 * Display size in pixels, read in setFullScreen.
	 */
	public static int height = 0;
	public static int width = 0;
	public static Context CTX;
	/**
	 * Pixels per logical unit, always height / 300, so RATEW equals RATEH and scaling is uniform.
	 * For a 1920x1080 display both are 3.6 and w becomes about 533.3.
	 */
	public static float RATEW;
	public static float RATEH;
	public static float XCAMERA = 0;
	long sleepTime;
	long startTime;
	int tSound;
	/**
	 * With integer division, ticksPS is 1000 / 60 = 16 ms per frame.
	 */
	static final long FPS = 60;
	public static int AUTO = PLAYNORML;
	/**
	 * Rebuilt in forCount every frame, with 4 vertices of 3 floats for each scene entry, then
	 * copied into vertexBuffer.
	 */
	public static float vertices[];
	public static short indices[];
	public static float uvs[];
	public static int Orien = 0;
	public static boolean AutoShoot = false;	
	// /////////////////////////////////////////////
	public FloatBuffer vertexBuffer;
	public ShortBuffer drawListBuffer;
	public FloatBuffer uvBuffer;
	// /////////////////////////////////////////////
	public GameViewCanvas gvc;
	public float w;
	public float h;
	private float xCen;
	private float yCen;
	private ArrayList<Frame> frames = new ArrayList<Frame>();
	public GameApp app;
	/**
	 * The view starts on the top screen.
	 */
	public byte status = 100;
	/**
	 * Counts gameUpdate calls since play() or autoPlay(). Recorded frames are stamped with it.
	 */
	public int frameID;
	public GameActivity ga;
	public Player player;
	public MapGame map;
	public River river;
	public Background bkg;
	public GameInfor gInfor;
	public Joytic joytic;
	public TopScreen topScreen;
	public HelpScreen helpScreen;
	public FPSCounter fpsCounter;
	public Boss01 boss;
	Paint pa;
	Paint paFPS;
	public float xCamera, yCamera;
	/**
	 * Fade-in opacity. It is reset to 255 by play() and reduced by 5 for each gameDraw while
	 * status is 0.
	 */
	private float alpha;
	private Random random = new Random();
	private Map<Integer, List<Sprite>> layers = new HashMap<Integer, List<Sprite>>();
	private float[] testArr =
	{ 72f, 65536f, 12f, 125f, 133f, 65537f, 132f, 125f, 138f, 65536f, 142f, 142.75f, 189f, 65792f, 244f, 125f, 207f, 65536f, 246f, 125f, 214f, 65792f, 258f, 125f, 218f, 256f, 260f, 125f, 229f, 16777472f,
			260f, 125f, 235f, 16777216f, 260f, 125f, 250f, 16777472f, 235f, 141.55f, 253f, 256f, 235f, 151.75f, 273f, 0f, 235f, 185.25f, 291f, 65536f, 251f, 164.1f, 301f, 65792f, 261f, 131.34998f, 308f,
			256f, 260f, 125f, 348f, 0f, 260f, 125f, 349f, 65536f, 260f, 125f, 370f, 65537f, 302f, 125f, 380f, 65536f, 322f, 156.75f, 403f, 0f, 368f, 172.85f, 419f, 16777216f, 370f, 137.25f, 430f, 0f,
			350f, 125f, 431f, 65536f, 348f, 125f, 437f, 0f, 358f, 125f, 438f, 16777216f, 360f, 125f, 443f, 0f, 352f, 125f, 444f, 65536f, 350f, 125f, 449f, 0f, 358f, 125f, 460f, 16777216f, 360f, 125f,
			464f, 65536f, 354f, 125f, 468f, 0f, 358f, 125f, 470f, 16777216f, 360f, 125f, 474f, 0f, 354f, 125f, 476f, 65536f, 352f, 125f, 477f, 65537f, 352f, 125f, 479f, 1f, 356f, 132.55f, 480f, 16777216f,
			358f, 136.1f, 481f, 16777216f, 358f, 139.5f, 486f, 65536f, 348f, 154.25f, 487f, 65537f, 346f, 156.75f, 490f, 1f, 352f, 163.35f, 492f, 16777216f, 354f, 167f, 493f, 16777216f, 354f, 168.6f,
			497f, 1f, 346f, 173.5f, 498f, 65537f, 344f, 174.35f, 500f, 1f, 346f, 175.6f, 502f, 16777216f, 348f, 176.25f, 504f, 16777216f, 346f, 176.3f, 508f, 16842752f, 338f, 174.6f, 509f, 65537f, 336f,
			173.8f, 514f, 1f, 342f, 191.55f, 515f, 16777216f, 344f, 194.65001f, 520f, 1f, 336f, 207.90001f, 527f, 16777216f, 334f, 220.15001f, 529f, 16777216f, 332f, 222.3f, 530f, 16777216f, 330f, 223.15001f, 532f,
			1f, 326f, 224.40001f, 533f, 65537f, 324f, 224.8f, 541f, 16842752f, 338f, 222.6f, 542f, 16777216f, 340f, 221.65001f, 547f, 16842752f, 330f, 214.65001f, 548f, 65536f, 328f, 212.8f, 551f, 65537f, 330f,
			206.35f, 555f, 1f, 338f, 195.65f, 556f, 16777216f, 340f, 192.59999f, 557f, 16777216f, 340f, 189.4f, 561f, 16842752f, 332f, 175.09998f, 563f, 65536f, 328f, 167.04997f, 564f, 65537f, 326f, 162.79997f, 566f,
			1f, 330f, 153.84996f, 568f, 16777216f, 332f, 144.29996f, 569f, 16777216f, 332f, 139.29996f, 573f, 16842752f, 324f, 125f, 575f, 65536f, 320f, 125f, 580f, 0f, 326f, 125f, 582f, 16777216f, 328f, 125f,
			585f, 16842752f, 324f, 125f, 586f, 65536f, 322f, 125f, 591f, 0f, 328f, 125f, 593f, 1f, 330f, 125f, 595f, 16777216f, 330f, 132.55f, 597f, 16777216f, 328f, 139.5f, 601f, 16842752f, 320f, 151.6f,
			602f, 65536f, 318f, 154.25f, 607f, 65537f, 324f, 165.25f, 612f, 65536f, 334f, 172.5f, 727f, 65792f, 564f, 125f, 731f, 256f, 566f, 125f, 743f, 16777472f, 566f, 125f, 797f, 256f, 566f, 125f,
			805f, 0f, 566f, 125f, 811f, 16777216f, 566f, 125f, 812f, 16842752f, 566f, 128.85f, 817f, 16842752f, 556f, 145.85f, 818f, 65536f, 554f, 148.8f, 856f, 65792f, 626f, 149.75f, 877f, 65536f,
			628f, 125f, 907f, 65537f, 686f, 125f, 913f, 16842752f, 698f, 145.85f, 918f, 16842752f, 692f, 159.1f, 919f, 16843008f, 690f, 161.3f, 927f, 16842752f, 688f, 173.5f, 931f, 16777216f, 682f,
			176f, 962f, 16842752f, 620f, 125f, 964f, 16843008f, 616f, 125f, 973f, 16842752f, 614f, 125f, 983f, 16843008f, 596f, 125f, 988f, 16842752f, 594f, 125f, 993f, 16843008f, 586f, 125f, 998f,
			16842752f, 584f, 125f, 1002f, 16843008f, 578f, 125f, 1008f, 16842752f, 576f, 125f, 1010f, 16842752f, 574f, 125f, 1019f, 16842752f, 556f, 154.25f, 1064f, 16843008f, 466f, 125f, 1071f,
			16842752f, 466f, 125f, 1072f, 16777216f, 466f, 125f, 1081f, 0f, 448f, 125f, 1092f, 65536f, 446f, 125f, 1265f, 65537f, 790f, 125f, 1270f, 65536f, 800f, 142.75f, 1309f, 65537f, 878f, 152.5f,
			1319f, 65536f, 898f, 184.25f, 1350f, 0f, 960f, 187.35f, 1351f, 16777216f, 962f, 185.05f, 1364f, 0f, 938f, 141.49998f, 1373f, 256f, 936f, 125f, 1431f, 257f, 936f, 125f, 1432f, 1f, 936f,
			128.85f, 1435f, 16777216f, 936f, 139.5f, 1437f, 16777216f, 934f, 145.85f, 1442f, 0f, 924f, 159.1f, 1476f, 256f, 922f, 149.75f, 1489f, 0f, 922f, 125f, 1499f, 65536f, 922f, 125f, 1556f, 65537f,
			1034f, 125f, 1562f, 65536f, 1046f, 145.85f, 1584f, 65537f, 1090f, 176.1f, 1591f, 65536f, 1104f, 199.90001f, 1606f, 65792f, 1134f, 226.15001f, 1614f, 65536f, 1136f, 226.35f, 1624f, 0f, 1154f,
			213.1f, 1640f, 256f, 1156f, 160.69998f, 1650f, 0f, 1156f, 125f, 1659f, 16777216f, 1156f, 125f, 1670f, 16777472f, 1136f, 125f, 1674f, 256f, 1135f, 148.5f, 1686f, 0f, 1135f, 177.6f, 1709f, 65536f,
			1147f, 173f, 1719f, 65792f, 1157f, 146.25f, 1725f, 256f, 1162f, 125f, 1727f, 0f, 1162f, 125f, 1733f, 256f, 1162f, 125f, 1743f, 0f, 1162f, 125f, 1749f, 256f, 1162f, 125f, 1755f, 0f, 1162f,
			125f, 1770f, 65536f, 1162f, 125f, 1775f, 65537f, 1170f, 125f, 1798f, 65536f, 1216f, 175.6f, 1833f, 65537f, 1286f, 125f, 1840f, 65536f, 1300f };
	/**
	 * Flat list that decides buffer slots. forCount gives each non-null entry a consecutive index.
	 */
	private List<Sprite> scene = new ArrayList<Sprite>();
	public int texturenames[] = new int[2];
	/**
	 * Projection and view are combined into mtrxProjectionAndView, which is passed to the shader
	 * as uMVPMatrix.
	 */
	private final float[] mtrxView = new float[16];
	private final float[] mtrxProjection = new float[16];
	private final float[] mtrxProjectionAndView = new float[16];
	/**
	 * Last input recorded by traceAction. play() does not reset these, so the first change in a
	 * new run is measured against the previous run's last input.
	 */
	private boolean lastLef, lastRig;
	private boolean lastShoot, lastJump;
	/**
	 * Set to 200 by play() and lowered by one on each update while status is 1.
	 */
	private int twin;
	long ticksPS = 1000 / FPS;

	/**
	 * The order of steps matters. ga must be set before setFullScreen reads the display,
	 * app.load() must run before loadAndPlayMusic reads app.level, and the eight layer lists are
	 * created before any game object is built with this view.
	 */
	@SuppressWarnings("static-access") public GameView(Context context)
	{
		pa = new Paint();
		pa.setStyle(Paint.Style.STROKE);
		paFPS = new Paint();
		paFPS.setTextSize(100);
		alpha = 255;
		ga = (GameActivity) context;
		setFullScreen();
		CTX = ga;
		width = ga.getWindowManager().getDefaultDisplay().getWidth();
		Orien = ga.getWindowManager().getDefaultDisplay().getOrientation();
		app = (GameApp) ga.getApplicationContext();
		app.load();
		layers.put(0, new ArrayList<Sprite>());
		layers.put(1, new ArrayList<Sprite>());
		layers.put(2, new ArrayList<Sprite>());
		layers.put(3, new ArrayList<Sprite>());
		layers.put(4, new ArrayList<Sprite>());
		layers.put(5, new ArrayList<Sprite>());
		layers.put(6, new ArrayList<Sprite>());
		layers.put(7, new ArrayList<Sprite>());
		player = new Player(this);
		map = new MapGame(this);
		river = new River(this);
		bkg = new Background(this);
		gInfor = new GameInfor(this);
		joytic = new Joytic(this);
		topScreen = new TopScreen(this);
		helpScreen = new HelpScreen(this);
		fpsCounter = new FPSCounter();
		loadAndPlayMusic();
	}

	/**
	 * For example, a 1920x1080 display gives RATEW = 3.6, w ≈ 533.3, h = 300, xCen ≈ 266.7, and
	 * yCen = 200, which is two thirds of the way down.
	 */
	@SuppressWarnings("deprecation") private void setFullScreen()
	{
		width = ga.getWindowManager().getDefaultDisplay().getWidth();
		height = ga.getWindowManager().getDefaultDisplay().getHeight();
		RATEW = RATEH = height / 300f;
		w = width / RATEW;
		h = height / RATEH;
		xCen = w / 2;
		yCen = h / 3f * 2f;
	}

	/**
	 * Levels below 5 and levels 10 and above use desert08, and levels 5 to 9 use clancys. The
	 * current track is stopped before the new one starts.
	 */
	private void loadAndPlayMusic()
	{
		Sound.STOP();
		if (app.level < 5)
		{
			Sound.MAIN(CTX, R.raw.desert08, true);
		}
		else if (app.level < 10)
		{
			Sound.MAIN(CTX, R.raw.clancys, true);
		}
		else
		{
			Sound.MAIN(CTX, R.raw.desert08, true);
		}
		Sound.PLAY();
	}

	private void updateManualOrAuto()
	{
		// PLAYNORML plays by touch and records input changes. PLAYTRACI lets the joystick advance itself
		// before its state is copied. Other values copy the joystick state without recording it.
		if (AUTO == PLAYTRACI)
			joytic.update();
		player.lef = joytic.lef;
		player.rig = joytic.rig;
		player.sho = joytic.shoot;
		player.jum = joytic.jump;
		if (AUTO == PLAYNORML)
			traceAction(player.lef, player.rig, player.sho, player.jum);
		// Sprites update only after this frame's input flags have been copied into the player.
		gameUpdate();
	}

	/**
	 * Called once per GL frame from onDrawFrame. Status 1 keeps advancing the world behind the win
	 * screen. While a boss exists, every such frame builds a new WinFeeling on the player.
	 * Statuses 2 and 99 only redraw the overlay, and 102 has no case, so nothing advances.
	 */
	public void update()
	{
		Sound.TROCK--;
		switch (status)
		{
		case -1:
			topScreen.update();
			gvcDraw();
			break;
		case 0:
			updateManualOrAuto();
			gvcDraw();
			fpsCounter.logFrame();
			break;
		case 1:
			topScreen.update();
			gameUpdate();
			if (boss != null)
			{
				new WinFeeling(player);
			}
			gvcDraw();
			twin--;
			break;
		case 2:
			gvcDraw();
			break;
		case 99:
			gvcDraw();
			break;
		case 100:
			updateManualOrAuto();
			topScreen.update();
			gvcDraw();
			break;
		case 101:
			updateManualOrAuto();
			gvcDraw();
			break;
		}
	}

	/**
	 * View methods belong on the UI thread, so the invalidate is posted there from the GL thread.
	 * gvc must be set through setGameViewCanvas first, or the posted runnable throws.
	 */
	public void gvcDraw()
	{
		ga.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				gvc.invalidate();
			}
		});
	}

	/**
	 * Layers update in the order TREES, WEAPON, PLAYER, ENEMIES, ENE_DIE, MASK. The index loop
	 * reads size() on each pass, so a sprite appended during the pass is also updated in the same
	 * frame. frameID advances last, after traceAction has already stamped this frame.
	 */
	private void gameUpdate()
	{
		bkg.update();
		int[] layerIds =
		{ TREES, WEAPON, PLAYER, ENEMIES, ENE_DIE, MASK };
		for (int layerIdIndex = 0; layerIdIndex < layerIds.length; layerIdIndex++)
		{
			int layerId = layerIds[layerIdIndex];
			List<Sprite> layer = layers.get(layerId);
			for (int i = 0; i < layer.size(); i++)
			{
				Sprite sprite = layer.get(i);
				if (sprite != null)
				{
					sprite.update();
				}
			}
		}
		map.update();
		river.update();
		frameID++;
	}

	/**
	 * Scaling first lets every overlay draw in the logical 300-unit-high space. Status 102 draws
	 * nothing on the canvas.
	 */
	public void doDraw(Canvas canvas)
	{
		canvas.scale(RATEW, RATEH);
		switch (status)
		{
		case -1:
			gameDraw(canvas);
			topScreen.draw(canvas);
			break;
		case 0:
			gameDraw(canvas);
			topScreen.draw(canvas);
			break;
		case 2:
			topScreen.draw(canvas);
			break;
		case 1:
			topScreen.draw(canvas);
			break;
		case 99:
			topScreen.draw(canvas);
			break;
		case 100:
			topScreen.draw(canvas);
			break;
		case 101:
			gameDraw(canvas);
			helpScreen.draw(canvas);
			break;
		}
	}

	private void gameDraw(Canvas canvas)
	{
		if (status == 0)
		{
			// The compound assignment yields the value after subtraction, so the first draw uses
			// 250. When alpha reaches 5 it draws at 0 and stops, which is 51 draws in all.
			if (alpha > 1)
				canvas.drawColor(Color.argb((int) (alpha -= 5), 0, 0, 0));
			joytic.draw(canvas);
		}
		gInfor.draw(canvas);
	}

	/**
	 * Touch coordinates are divided by the rate so that the joystick works in logical units.
	 * During the demo (AUTO not PLAYNORML) in status 0, returning false consumes nothing.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (status)
		{
		case -1:
			topScreen.onTouch(event);
			break;
		case 0:
			if (AUTO != PLAYNORML)
				return false;
			int pointerCount = event.getPointerCount();
			float x[] = new float[pointerCount];
			float y[] = new float[pointerCount];
			for (int i = 0; i < pointerCount; i++)
			{
				x[i] = event.getX(i) / RATEW;
				y[i] = event.getY(i) / RATEH;
			}
			// getAction() keeps the pointer-index bits. ACTION_POINTER_UP and ACTION_POINTER_DOWN
			// match only pointer 0, and the POINTER_2 cases match only pointer 1, which guarantees
			// x[1] exists there. Other pointers fall through to default, which touches every
			// pointer.
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				joytic.touch(event, x[0], y[0]);
				break;
			case MotionEvent.ACTION_MOVE:
				// With AutoShoot on, drags are ignored, so held buttons do not retrigger while
				// moving.
				if (AutoShoot)
					break;
				for (int i = 0; i < pointerCount; i++)
					joytic.touch(event, x[i], y[i]);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				joytic.notouch(x[0], y[0]);
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				joytic.notouch(x[1], y[1]);
				break;
			case MotionEvent.ACTION_POINTER_2_DOWN:
				joytic.touch(event, x[1], y[1]);
				break;
			case MotionEvent.ACTION_UP:
				joytic.notouch(x[0], y[0]);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				joytic.touch(event, x[0], y[0]);
				break;
			default:
				for (int i = 0; i < pointerCount; i++)
					joytic.touch(event, x[i], y[i]);
				break;
			}
			break;
		case 1:
			topScreen.onTouch(event);
			break;
		case 2:
			topScreen.onTouch(event);
			break;
		case 99:
			topScreen.onTouch(event);
			break;
		case 100:
			topScreen.onTouch(event);
			break;
		case 101:
			helpScreen.onTouch(event);
			break;
		}
		return true;
	}

	/**
	 * In the PLAYTRACI demo, reaching the goal on the top screen starts a fresh demo and nothing
	 * is saved. A real win counts only from status 0. Switching to status 1 makes repeated calls
	 * in the same run leave the level alone.
	 */
	public void win()
	{
		if (AUTO == PLAYTRACI)
		{
			if (status == 100)
			{
				topScreenAutoPlay();
			}
			return;
		}
		if (status == 0)
		{
			Sound.WINGAME();
			status = 1;
			topScreen.showWin();
			app.level++;
			// unlock_level rises only when the new level passes it. The remote count is given the
			// old value, before the update.
			if (app.unlock_level < app.level)
			{
				ga.firestoreWinUsersCount(app.unlock_level);
				app.unlock_level = app.level;
			}
			app.save();
			ga.rateIt();
			Enemy.ENEMY_DESTROY_BONUS = 10;
			if (boss != null)
			{
				Sound.STOP();
			}
		}
	}

	/**
	 * Only a loss from status 0 costs a life. When live_round falls to 0 or below, unlock_level
	 * drops one, with 0 as the floor, and the current level follows it. For example, unlock 3 with
	 * 1 life becomes 0 lives, unlock 2, level 2.
	 */
	public void lose()
	{
		Sound.STOP();
		// During PLAYTRACI, a loss on the top screen restarts the demo. Anywhere else it only sets
		// status -1, without touching lives or saves.
		if (AUTO == PLAYTRACI)
		{
			if (status == 100)
			{
				topScreenAutoPlay();
			}
			else
			{
				status = -1;
			}
			return;
		}
		if (status != 0)
			return;
		status = -1;
		app.live_round--;
		if (app.live_round <= 0)
		{
			app.unlock_level--;
			if (app.unlock_level < 0)
			{
				app.unlock_level = 0;
			}
			app.level = app.unlock_level;
		}
		app.save();
		topScreen.showLose();
		ga.admob.bannershow();
		ga.admob.interstitialshow();
		ga.firestoreNewHowPlay(app.level, false, map.player_start_level);
		player.level = 0;
		// Each loss lowers the kill bonus by one, down to a floor of 5. A win sets it back to 10.
		Enemy.ENEMY_DESTROY_BONUS--;
		if (Enemy.ENEMY_DESTROY_BONUS < 5)
		{
			Enemy.ENEMY_DESTROY_BONUS = 5;
		}
		Sound.LOSE();
	}

	/**
	 * Has the same effect as level().
	 */
	public void showLevelScreen()
	{
		topScreen.showLevel();
		status = 99;
	}

	public void topScreenAutoPlay()
	{
		autoPlay();
	}

	/**
	 * Clearing frames and resetting frameID makes the recording start at zero. AUTO returns to
	 * PLAYNORML, so traceAction records again.
	 */
	public void play()
	{
		joytic.play();
		ga.admob.bannerhide();
		player.play();
		status = 0;
		frameID = 0;
		joytic.play();
		frames.clear();
		AUTO = PLAYNORML;
		alpha = 255;
		loadAndPlayMusic();
		twin = 200;
	}

	/**
	 * render() draws nothing in status 2, so nothing is drawn while the layers are empty and map,
	 * background and river reload for app.level.
	 */
	public void ready()
	{
		status = 2; // ready
		topScreen.showReady();
		for (Integer layerId : layers.keySet())
		{
			layers.get(layerId).clear();
		}
		scene.clear();
		boss = null;
		map.load();
		bkg.load();
		river.load();
		status = 2;
	}

	/**
	 * AUTO is reset here, but autoPlay switches it to PLAYSMART straight after.
	 */
	public void showTopScreen()
	{
		Sound.STOP();
		topScreen.showTop();
		status = 100;
		AUTO = PLAYNORML;
		topScreenAutoPlay();
	}

	public int getStatus()
	{
		return status;
	}

	/**
	 * Returns the live list, not a copy. Keys outside 0 to 7 give null.
	 */
	public List<Sprite> getLayer(Integer layerId)
	{
		return layers.get(layerId);
	}

	public void level()
	{
		topScreen.showLevel();
		status = 99;
	}

	/**
	 * Flattens the recording into pairs of frameID and action. Two frames give four ints.
	 */
	public List<Integer> getData()
	{
		List<Integer> data = new ArrayList<Integer>();
		for (Frame f : frames)
		{
			data.add(f.frameID);
			data.add(f.getAction());
		}
		return data;
	}

	/**
	 * app.level is swapped only while map, bkg and river load, so the demo uses a random level and
	 * the player's saved level comes back afterward. joytic.rig starts the demo holding right, and
	 * frameIndex restarts the joystick's own stepping.
	 */
	public void autoPlay()
	{
		int playerLevel = app.level;
		frames.clear();
		for (Integer layerId : layers.keySet())
		{
			layers.get(layerId).clear();
		}
		// load a random level for the demo, then restore the player's level
		// nextInt(30) picks a demo level from 0 to 29.
		app.level = random.nextInt(30);
		scene.clear();
		map.load();
		bkg.load();
		river.load();
		joytic.play();
		ga.admob.bannerhide();
		player.play();
		frameID = 0;
		joytic.frameIndex = 0;
		AUTO = PLAYSMART;
		joytic.rig = true;
		app.level = playerLevel;
		Sound.START();
	}

	// ///////////////////////////////////////////////////
	private void forCount()
	{
		// For example, 3 scene entries give 36 vertex floats, 18 indices and 24 UV floats. A null
		// entry still takes space in the arrays but gets no index, so [A, null, B] gives A index 0
		// and B index 1, and the last slot is left unfilled.
		int sprCount = scene.size();
		int vtPerObj = 4;
		int indPerObj = 6;
		int verticesCount = vtPerObj * sprCount * 3;
		vertices = new float[verticesCount];
		indices = new short[sprCount * indPerObj];
		uvs = new float[vtPerObj * sprCount * 2];
		int textCount = -1;
		for (int i = 0; i < sprCount; i++)
		{
			Sprite spr = scene.get(i);
			if (spr != null)
			{
				textCount++;
				spr.index = textCount;
			}
		}
		for (int i = 0; i < sprCount; i++)
		{
			// Guards against the scene list getting shorter while this loop runs.
			if (i < scene.size())
			{
				Sprite spr = scene.get(i);
				if (spr != null)
					spr.forRender();
			}
		}
	}

	// ///////////////////////////////////////////////////
	private void forDrawGLbuff()
	{
		// glVertexAttribPointer needs direct buffers in native byte order, at 4 bytes per float
		// and 2 bytes per short. Each buffer is moved back to position 0 so that GL reads from the
		// start.
		ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(indices.length * 2);
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(indices);
		((Buffer) drawListBuffer).position(0);
		// initialize byte buffer for the Texture Coordinates
		ByteBuffer bb2 = ByteBuffer.allocateDirect(uvs.length * 4);
		bb2.order(ByteOrder.nativeOrder());
		uvBuffer = bb2.asFloatBuffer();
		uvBuffer.put(uvs);
		((Buffer) uvBuffer).position(0);
	}

	// ///////////////////////////////////////////////////
	private void forDraw()
	{
		// Runs after render, so each frame draws the buffers built at the end of the frame before.
		// onSurfaceCreated builds the first set.
		forCount();
		forDrawGLbuff();
	}

	// ///////////////////////////////////////////////////
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// The surface can be recreated, so sizes, texture names, buffers and the shader program
		// are all built again here. The program stays bound for every later frame. The method ends
		// by starting a top-screen demo.
		setFullScreen();
		// initialize texture
		GLES20.glGenTextures(texturenames.length, texturenames, 0);
		ResHandler
			.TextureAsset(CTX);	
		// ///////////////////////////////////////////////////
		// Get first draw
		forDraw();
		// ///////////////////////////////////////////////////
		// Set the background frame color
		GLES20.glClearColor(0, 1.0f, 0, 1.0f);
		// ///////////////////////////////////////////////////
		// Enable Blending and set Function
		GLES20.glEnable(GLES20.GL_BLEND);
		// ONE with ONE_MINUS_SRC_ALPHA blends textures whose colors are already multiplied by
		// alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// ///////////////////////////////////////////////////
		String vertexShaderCode = "uniform mat4 uMVPMatrix;"
			+ "attribute vec4 vPosition;" + "attribute vec2 a_texCoord;" + "varying vec2 v_texCoord;" + "void main() {" + "  gl_Position = uMVPMatrix * vPosition;"
			+ "  v_texCoord = a_texCoord;" + "}";
		String fragmentShaderCode = "precision mediump float;" + "varying vec2 v_texCoord;" + "uniform sampler2D s_texture;" + "void main() {"
			+ "  gl_FragColor = texture2D( s_texture, v_texCoord );" + "}";
		// ///////////////////////////////////////////////////
		// Vertex and fragment shader program
		int vertexShader = riGraphicTools.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = riGraphicTools.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		riGraphicTools.sp_Image = GLES20.glCreateProgram();
		GLES20.glAttachShader(riGraphicTools.sp_Image, vertexShader);
		GLES20.glAttachShader(riGraphicTools.sp_Image, fragmentShader);
		GLES20.glLinkProgram(riGraphicTools.sp_Image);
		GLES20.glUseProgram(riGraphicTools.sp_Image);
		topScreenAutoPlay();
	}

	/**
	 * Inserting at the front gives the newest sprite index 0 in the next forCount.
	 */
	public void addToScene(Sprite spr)
	{
		scene.add(0, spr);
	}

	// ///////////////////////////////////////////////////
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// The orthographic projection maps pixel coordinates 0 to width and 0 to height, with y
		// pointing up. The view sits at z = 1 looking toward the origin. These parameters hide the
		// static width and height fields.
		GLES20.glViewport(0, 0, width, height);
		// ///////////////////////////////////////////////////
		// must be reset Matrix
		for (int i = 0; i < 16; i++)
		{
			mtrxProjection[i] = 0;
			mtrxView[i] = 0;
			mtrxProjectionAndView[i] = 0;
		}
		Matrix.orthoM(mtrxProjection, 0, 0, width, 0.0f, height, 0, 50);
		Matrix.setLookAtM(mtrxView, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
		Matrix.multiplyMM(mtrxProjectionAndView, 0, mtrxProjection, 0, mtrxView, 0);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		startTime = System.currentTimeMillis();
		update();
		// The camera moves a tenth of the remaining distance each frame. With a target of 500 from
		// 0 it goes to 50, then 95. The target puts the player's logical position, scaled to
		// pixels, at the center of the screen.
		xCamera += (player.xCam * RATEW - width / 2 - xCamera) / 10.0f;
		// Vertical tracking stops on the win screen. It scales by RATEW, which equals RATEH.
		if (status != 1)
		{
			yCamera += (player.y * RATEW - height / 2 - yCamera) / 10.0f; // camera follows y
		}
		// Near a map edge the camera jumps straight to the bound. With w ≈ 533.3, map.w = 2000 and
		// rate 3.6, the right bound is (2000 − 533.3) × 3.6 ≈ 5280.
		if (player.xCam < w / 2)
			xCamera = 0;
		else if (player.xCam > map.w - w / 2)
			xCamera = (map.w - w) * RATEW;
		Matrix.setLookAtM(mtrxView, 0, xCamera, yCamera, 1f, xCamera, yCamera, 0f, 0f, 1.0f, 0.0f);
		Matrix.multiplyMM(mtrxProjectionAndView, 0, mtrxProjection, 0, mtrxView, 0);
		render(mtrxProjectionAndView);
		forDraw();
		// For example, a frame that took 10 ms sleeps for 6 ms. A frame over 16 ms does not sleep.
		sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
		try
		{
			if (sleepTime > 0)
				Thread.sleep(sleepTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The handles are looked up by name every frame. Positions take 3 tightly packed floats and
	 * UVs take 2. The sampler reads texture unit 0. The clear color set after glClear applies to
	 * the next frame's clear.
	 */
	private void render(float[] m)
	{
		int mPositionHandle, mTexCoordLoc, mtrxhandle, mSamplerLoc;
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(64f / 255f, 108f / 255f, 171f / 255f, 1f);
		mPositionHandle = GLES20.glGetAttribLocation(riGraphicTools.sp_Image, "vPosition");
		GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		mTexCoordLoc = GLES20.glGetAttribLocation(riGraphicTools.sp_Image, "a_texCoord");
		GLES20.glVertexAttribPointer(mTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, uvBuffer);
		GLES20.glEnableVertexAttribArray(mTexCoordLoc);
		mtrxhandle = GLES20.glGetUniformLocation(riGraphicTools.sp_Image, "uMVPMatrix");
		GLES20.glUniformMatrix4fv(mtrxhandle, 1, false, m, 0);
		mSamplerLoc = GLES20.glGetUniformLocation(riGraphicTools.sp_Image, "s_texture");
		GLES20.glUniform1i(mSamplerLoc, 0);
		render();
		GLES20.glDisableVertexAttribArray(mPositionHandle);
	}

	/**
	 * Nothing is drawn in status 2, while ready() reloads the level, or in status 99. Status 102
	 * keeps drawing the frozen scene because update() does not advance it.
	 */
	private void render()
	{
		switch (status)
		{
		case -1:
			gameRender();
			break;
		case 0:
			gameRender();
			break;
		case 1:
			gameRender();
			break;
		case 2:
			break;
		case 100:
			gameRender();
			break;
		case 101:
			gameRender();
			break;
		case 102: // pause
			gameRender();
			break;
		}
	}

	/**
	 * Draws back to front: background, trees, map, then layers 1 and 2, ENE_DIE, PLAYER, ENEMIES,
	 * MASK, and the river last, on top. Sprites with a null path are skipped.
	 */
	private void gameRender()
	{
		bkg.render();
		List<Sprite> trees = layers.get(TREES);
		for (int i = 0; i < trees.size(); i++)
		{
			Sprite spr = trees.get(i);
			if (spr != null && spr.path != null)
				spr.render();
		}
		map.render();
		int[] layerIds =
		{ 1, 2, ENE_DIE, PLAYER, ENEMIES, MASK };
		for (int layerIdIndex = 0; layerIdIndex < layerIds.length; layerIdIndex++)
		{
			int layerId = layerIds[layerIdIndex];
			List<Sprite> layer = layers.get(layerId);
			for (int i = 0; i < layer.size(); i++)
			{
				Sprite spr = layer.get(i);
				if (spr != null && spr.path != null)
					spr.render();
			}
		}
		river.render();
	}

	/**
	 * Removes the first equal entry. Buffer indices are reassigned in the next forCount.
	 */
	public void removeFromScene(Sprite sprite)
	{
		scene.remove(sprite);
	}

	public void setGameViewCanvas(GameViewCanvas gvc)
	{
		this.gvc = gvc;
	}

	/**
	 * A frame is added only when one of the four flags differs from the last recorded set, so
	 * holding right for 100 frames records once, at the press. Each frame also stores the player's
	 * position.
	 */
	public void traceAction(boolean lef, boolean rig, boolean sh, boolean ju)
	{
		if (AUTO == PLAYNORML)
		{
			if (lastLef != lef || lastRig != rig || lastShoot != sh || lastJump != ju)
			{
				lastLef = lef;
				lastRig = rig;
				lastShoot = sh;
				lastJump = ju;
				frames.add(new Frame(frameID, lef, rig, sh, ju, player.x, player.y));
			}
		}
	}

	public int traceSize()
	{
		return frames.size();
	}

	public Frame traceGet(int i)
	{
		return frames.get(i);
	}

	/**
	 * Returns the live list, so later recording or clearing shows through to callers.
	 */
	public List<Frame> getFrames()
	{
		return frames;
	}

	public void stop()
	{
		Sound.STOP();
	}

	/**
	 * No status 102 case exists in update, doDraw or onTouchEvent, so play freezes while the GL
	 * scene keeps being drawn.
	 */
	public void pause()
	{
		status = 102; // pause
	}
}
