/*
 * Turns touches on a scaled screen into public movement and action flags (lef, rig, jump, shoot)
 * and draws on-screen buttons that show those flags as pressed. With AutoShoot, each screen half
 * picks a direction and a second touch on the active side sets jump; otherwise the left half has
 * move zones around xmove and the right half has shoot and jump zones around xshoot. In PLAYTRACI,
 * touch is ignored and update copies the flags from recorded frames, advancing frameIndex until
 * isFinish reports the trace used up. play() clears every flag.
 */
package alvavik;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.view.MotionEvent;

import buttons.ButtonLeft;
import buttons.ButtonRect;
import buttons.ButtonRight;
import buttons.ButtonUp;

import frames.Frame;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

/**
 * On-screen controls. In PLAYTRACI, the inputs come from the recorded trace instead of touches.
 */
public class Joytic extends Sprite {

	public static final byte LEFT = 3;

	public static final byte RIGHT = 1;

	private Paint paText = new Paint();

	/**
	 * Index of the next recorded frame to apply in PLAYTRACI; draw also shows it as "index/size".
	 */
	public int frameIndex;

	public static final byte NOMOVE = -1;
	public byte direction = NOMOVE;
	public boolean jump = false;

	public boolean shoot = false;

	/**
	 * Slots are 0 left, 1 right, 2 shoot (a plain ButtonRect) and 3 up, used as jump.
	 */
	public ButtonRect[] buttons = new ButtonRect[4];

	private float xHalf;
	/**
	 * Centre x of the move and action clusters in scaled units; touch treats 8 units either side
	 * of each as a neutral zone.
	 */
	private int xmove, xshoot;

	public Frame frame;

	public boolean lef, rig;

	private int w,h;

	public Joytic(GameView gameView) {
		super(gameView);
		paText.setTextAlign(Align.LEFT);
		paText.setColor(Color.WHITE);
		// Sizes are in scaled units, screen size divided by RATEW/RATEH. xHalf is half that width and
		// splits the move half from the action half.
		w=(int) (GameView.width / GameView.RATEW);
		h=(int) (GameView.height / GameView.RATEH);
		xHalf = GameView.width / GameView.RATEW/2;
		// Example with w = 800: xHalf is 400 and xshoot is 720, so left sits at x 50, right at
		// 150, shoot at 670 and up at 760, all 48 high on the bottom edge.
		xmove = 100;
		xshoot = w - 80;
		// buttons are 100 x 48, centred on xmove / xshoot
		buttons[0] = new ButtonLeft(xmove - 100 / 2, h - 48, 100, 48);
		buttons[1] = new ButtonRight(xmove + 100 / 2, h - 48, 100, 48);
		// In AutoShoot the right button is rebuilt at x = w - 50, so left and right sit at
		// opposite screen sides, matching the two touch halves.
		if (GameView.AutoShoot) {
			xshoot = w - 100;
			buttons[1] = new ButtonRight(xshoot + 100 / 2, h - 48, 100, 48);
		}
		buttons[2] = new ButtonRect(xshoot - 100 / 2, h - 48, 100, 48);
		buttons[3] = new ButtonUp(xshoot + 40, h - 48, 80, 48);
		pa.setStyle(Style.FILL);
		pa.setColor(Color.rgb(0xff, 0x63, 0x63));
		paText.setTypeface(Typeface.createFromAsset(GameView.CTX.getAssets(),
				"fonts/FORCED SQUARE.ttf"));
	}

	@Override
	public void draw(Canvas canvas) {

		// Every button's press state mirrors its flag, and all four are drawn; the trace counter
		// goes at the bottom-left in PLAYTRACI.
		if (!GameView.AutoShoot) {
			buttons[0].press = lef;
			buttons[1].press = rig;
			buttons[2].press = this.shoot;
			buttons[3].press = jump;
			for (ButtonRect button : buttons) {
				button.draw(canvas);
			}
			if (GameView.AUTO == GameView.PLAYTRACI) {
				canvas.drawText(frameIndex + "/" + gv.traceSize(), 0, gv.h, paText);
			}
		} else {
			// The shoot button is never drawn here; the up button is moved onto the active
			// direction button and drawn in its place, and its x/y stay moved afterwards.
			buttons[0].press = lef;
			buttons[1].press = rig;
			buttons[3].press = jump;
			if (lef) {
				buttons[3].x = buttons[0].x;
				buttons[3].y = buttons[0].y;
				buttons[3].draw(canvas);
				buttons[1].draw(canvas);
			} else if (rig) {
				buttons[3].x = buttons[1].x;
				buttons[3].y = buttons[1].y;
				buttons[3].draw(canvas);
				buttons[0].draw(canvas);
			} else {
				buttons[0].draw(canvas);
				buttons[1].draw(canvas);
			}
		}
	}

	@Override
	public void update() {
		// At most one recorded frame is applied per call, and a frame waits until the game's
		// frameID reaches its own: with frame.frameID 40, nothing happens at gv.frameID 39, and at
		// 40 the flags are copied and frameIndex moves on.
		if (GameView.AUTO == GameView.PLAYTRACI && frameIndex < gv.traceSize()) {
			frame = gv.traceGet(frameIndex);
			if (gv.frameID >= frame.frameID) {
				// move
				lef = frame.lef;
				rig = frame.rig;
				this.shoot = frame.shoot;
				this.jump = frame.jump;
				frameIndex++;
			}
		}
	}

	public void touch(MotionEvent event,float x, float y) {
		if (GameView.AUTO == GameView.PLAYTRACI) {
			// input comes from the recorded trace
		} else if (GameView.AutoShoot) {
			// The first touch on a side picks that direction and clears the other; touching the
			// side that is already active sets jump instead.
			if (x < xHalf) {
				if (!lef) {
					lef = true;
					rig = false;
				} else {
					jump = true;
				}
			} else {
				if (!rig) {
					lef = false;
					rig = true;
				} else {
					jump = true;
				}

			}
		} else {
			if (x < xHalf) {
				// Example with xmove = 100: x = 90 moves left, x = 110 moves right, and x = 105
				// stops both.
				if (x < xmove - 8) {
					lef = true;
					rig = false;
				} else if (x > xmove + 8) {
					rig = true;
					lef = false;
				} else {
					rig = false;
					lef = false;
				}
			} else {
				if (x < xshoot - 8) {

					// Shoot is set only on a down action, so moving a finger already held in this
					// zone does not set it again.
					if (event.getAction() == MotionEvent.ACTION_DOWN
							|| event.getAction() == MotionEvent.ACTION_POINTER_DOWN
                            || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
						this.shoot = true;
					}
				} else if (x > xshoot + 8) {
					jump = true;
				} else {
					jump = false;
					this.shoot = false;
				}
			}

		}
	}

	/**
	 * Release uses xmove and xshoot as plain split points, with no neutral zone; in AutoShoot only
	 * jump is cleared and the direction stays latched.
	 */
	public void notouch(float x, float y) {
		if (GameView.AutoShoot) {
			jump = false;
		} else {
			if (x < xHalf) {
				if (x < xmove) {
					lef = false;
				} else {
					rig = false;
				}
			} else {
				if (x < xshoot) {
					this.shoot = false;
					jump = false;
				} else {
					jump = false;
				}
			}
		}
	}

	public void play() {
		jump = false;
		shoot = false;
		this.rig = false;
		this.lef = false;
		direction = NOMOVE;
	}

	/**
	 * Also true for an empty trace, since frameIndex starts at 0.
	 */
	public  boolean isFinish() {
		return frameIndex >= gv.traceSize();
	}
}
