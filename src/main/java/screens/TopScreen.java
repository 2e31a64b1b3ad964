/*
 * Drives the top, between-stage, ready, win and lose layouts from one set of widgets by moving
 * them on or off screen and changing their text and colour. The show methods set a layout, draw
 * renders the widgets plus extras picked by gv.status, and onTouch maps a touch to the next game
 * step for that status. Positions use a logical size, the view size divided by GameView's rates,
 * and widgets are hidden by parking them at x = centerX + w or at a negative x.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import buttons.ImageGame;
import buttons.TextCoin;
import buttons.TextLevel;
import buttons.TextVersion;
import buttons.TouchToPlay;
import buttons.WhatThinkAbout;
import buttons.WorldInfor;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.effects.StarIcon;
import sprites.effects.TouchIcon;

public class TopScreen extends Screen {
	private ImageGame imgBkgr; 
	private TextVersion txtVersion;
	private TouchToPlay btPlay;
	private WhatThinkAbout whatThinkAbout;
	private TextLevel txtLevel;
	private TextCoin txtCoin;
	private TouchIcon touchIcon;
	private int coin;
	/**
	 * draw lights the first gv.player.star of these, so that count must not exceed the array
	 * length of 5.
	 */
	private StarIcon[] stars=new StarIcon[5];
	private float centerX,centerY;

	public WorldInfor worldInfor;
	
	public TopScreen(GameView view) {
		super(view);
		Typeface tf = Typeface.createFromAsset(GameView.CTX.getAssets(), "fonts/FORCED SQUARE.ttf");
		pa.setTypeface(tf);
		pa.setStyle(Paint.Style.FILL);
		pa.setColor(Color.WHITE);
		pa.setTextAlign(Paint.Align.CENTER);
		pa.setTextSize(48);
		
		w = GameView.width / GameView.RATEW;
		h = GameView.height / GameView.RATEH;
		centerX = w / 2.0f;
		centerY = h / 2.0f;
		
		worldInfor = new WorldInfor(GameView.CTX);
		
		btPlay = new TouchToPlay(GameView.CTX);
		whatThinkAbout = new WhatThinkAbout(GameView.CTX);
		txtLevel = new TextLevel(GameView.CTX,64);
		txtVersion = new TextVersion(GameView.CTX);
		txtCoin = new TextCoin(GameView.CTX);
		
		
		btPlay.x = centerX;
		btPlay.y = h - 32*2;
		
		whatThinkAbout.x = centerX;
		whatThinkAbout.y = h - 32;
		
		// Starts off to the left; showTop, called at the end of this constructor, moves it to
		// centerX + 128.
		worldInfor.x = 128-centerX;
		worldInfor.y = centerY;
		
		
		
		// Starts one logical width right of centre, outside the visible area, until a show method
		// moves it to centerX.
		txtLevel.xp = txtLevel.x = centerX + w;
		txtLevel.y = centerY;
		txtLevel.w = w;
		txtLevel.h = h;
		
		txtVersion.x = w;
		txtVersion.y = h;
		
		imgBkgr = new ImageGame(GameView.CTX, "top.png", view.w/2.0f, view.h/2.0f);
		
		showTop();
		
		txtLevel.setLevel(view.app.level );
		
		touchIcon = new TouchIcon(GameView.CTX, btPlay);
		for(int i=0;i < stars.length; i++) {
			// With 5 stars the offset is i*32 - 80 + 16, placing them 32 apart from centerX-64 to
			// centerX+64, 64 above the centre.
			stars[i] = new StarIcon(GameView.CTX, centerX+ i*32 - (stars.length *32)/2+32/2,centerY-32*2);
		}
	}
	
	@Override
	public void draw(Canvas c) {
		
		imgBkgr.draw(c);
		txtLevel.draw(c);
		worldInfor.draw(c);
		btPlay.draw(c);
		whatThinkAbout.draw(c);
		txtVersion.draw(c);
		
		// Statuses -1 and 1 animate the score: each frame adds 1 to coin until it reaches
		// gv.player.coin and plays the coin sound on every 20th, so a target of 45 takes 45 frames
		// with sounds at 20 and 40.
		if(gv.status== -1 || gv.status== 1) {
			if(coin < gv.player.coin) {
				coin++;
				txtCoin.text = "SCORE:" + coin;
				if(coin % 20 == 0) {
					Sound.COIN();
				}
			}
			txtCoin.draw(c);
		}
		
		if(gv.status == 100 || gv.status== 99 || gv.status == 2 || gv.status==1 || gv.status==-1) {
			touchIcon.draw(c);
		}
		
		// All five slots get draw0 first, then the first gv.player.star slots are drawn again with
		// draw on top.
		if(gv.status==1) {
			int i=0;
			for(i=0;i < stars.length; i++) {
				stars[i].draw0(c);
			}
			for(i=0;i < gv.player.star; i++) {
				stars[i].draw(c);
			}
		}
		
		// Called last so whatever the base Screen draws lies above this screen's widgets.
		super.draw(c);
	}
	public void prepareOtherUserAutoPlay() {
		showLevel();
		showReady();
		forAutoPlay();
		// Status 0 has no case in onTouch, so touches are ignored in this state.
		gv.status = 0;
	}
	@Override
	public void onTouch(MotionEvent e) {
		switch(gv.status) {
		case -1:
			if(btPlay.isTouch(e)) {
				Sound.START();
				touchLose();
			}
			else if(whatThinkAbout.isTouch(e)) {
				rateIt();
			}
			break;
			

		case 1:
			if(btPlay.isTouch(e)) {
				Sound.START();
				touchWin();
			}
			else if(whatThinkAbout.isTouch(e)) {
				rateIt();
			}
			break;

		case 2:
			if(btPlay.isTouch(e)) {
				Sound.START();
				touchReady();
			}
			break;
			
		case 99:			
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // The stage only starts when the chosen level is not above the unlocked level;
                // otherwise the touch does nothing.
                if (gv.app.level <= gv.app.unlock_level){
                	Sound.START();
                	gv.ready(); 
                }
                
			}
			break;
			
		case 100:
			if(btPlay.isTouch(e)) {
				Sound.START();
				gv.level();
			}
			else {
				// Touches that miss the play button are passed to worldInfor.
				worldInfor.isTouch(e);	//Stage 数更改
			}
			break;
		}
	}
	
	private void touchLose() {
		if(!lock)
			gv.ready();
	}
	
	private void touchWin() {
		if(!lock)
			gv.ready();
	}
	
	public void touchReady() {
		txtLevel.x = centerX + w;
		btPlay.hide();
		
		gv.play();
	}
	
	
	
	
	
	/*
	 * top page
	 */
	public void showTop() {
		btPlay.setColor( Color.WHITE);
		
		worldInfor.x = centerX + 128;
		
		txtLevel.x = centerX + w;
		txtVersion.x = w;
		btPlay.show();
		
		whatThinkAbout.hide();
		imgBkgr.x = gv.w/2.0f;
		imgBkgr.y = gv.h/2.0f;
		btPlay.str = "TOUCH TO PLAY";
		
		btPlay.x = centerX;
		btPlay.y = h - 32*2;
	}
	
	/*
	 * between level
	 */
	public void showLevel() {
		worldInfor.x = - centerX;
		
		txtLevel.setColor(Color.BLACK);
		btPlay.setColor( Color.BLACK);
		
		txtLevel.text = "STAGE " + (gv.app.level + 1);
		txtLevel.y = centerY;
		txtLevel.showButton = true;
		
		txtLevel.x = centerX ;
		txtLevel.setLevel(gv.app.level);
		// Asks gv.ga for the user count of the current level each time this layout is shown.
		gv.ga.firestoreGetUsersCount(gv.app.level);
		
		txtVersion.x = - w;
		btPlay.show();
		
		whatThinkAbout.hide();
		imgBkgr.x = -gv.w/2.0f;
		
		btPlay.x = centerX;
		btPlay.y = h - 32*2;
		btPlay.str = "TOUCH TO PLAY";
		
		// Clearing boss makes a following showReady use the normal level image and label unless
		// boss is set in between.
		gv.boss=null;
	}

	
	/*
	 * ready
	 */
	public void showReady() {


		txtLevel.text = "LEVEL " + (gv.app.level + 1);			// LEVEL X
		txtLevel.y = centerY;
		txtLevel.setColor(Color.WHITE);
		btPlay.setColor(Color.WHITE);
		// With a boss set, the image comes from levels/boss<level>.png and the button reads
		// CONTINUE.
		if(gv.boss!=null)
			txtLevel.setBitmap("levels/boss" +gv.app.level +".png");
		else
			txtLevel.setLevel(gv.app.level);
		txtLevel.showButton = false;
		
		txtLevel.x = centerX ;
		
		btPlay.show();
		
		whatThinkAbout.hide();
		imgBkgr.x = -gv.w;
		
		btPlay.x = centerX;
		btPlay.y = h - 32*2;
		if(gv.boss!=null)
			btPlay.str = "CONTINUE";
		else
			btPlay.str = "TOUCH TO PLAY";
		
		for(int i=0; i < stars.length; i++) {
			stars[i].reset();
		}
	}
	
	


	/*
	 * win
	 */
	public void showWin() {
		// Resetting coin makes draw count the score up again from 0.
		coin = 0;
		txtLevel.text = "LEVEL " + (gv.app.level+1) + " CLEARED";
		txtLevel.y = 32;
		txtLevel.setColor(Color.WHITE);
		txtLevel.showButton = false;
		
		txtLevel.x = centerX ;
		
		btPlay.show();
		
		whatThinkAbout.show();
		btPlay.str = "NEXT LEVEL";
		btPlay.x = gv.w - 32*3;
		btPlay.y = centerY;
		
		txtCoin.setColor(Color.YELLOW);
		txtCoin.y = txtLevel.y + 32;
		txtCoin.x = gv.w /2.0f;
		
	}

	/*
	 * lose
	 */
	public void showLose() {
		coin = 0;
		txtLevel.text = "LEVEL FAILED";
		txtLevel.y = 32;
		txtLevel.setColor(Color.WHITE);
		txtLevel.showButton = false;
		
		txtLevel.x = centerX ;
		
		btPlay.show();
		
		whatThinkAbout.show();
		
		// With no rounds left the label reads YOU LOSE, but a touch still calls gv.ready through
		// touchLose.
		if (gv.app.live_round <= 0){
			btPlay.str = "YOU LOSE";
		} else {
			btPlay.str = "PLAY AGAIN";
		}
		btPlay.x = 32*3;
		btPlay.y = centerY;
		
		txtCoin.setColor(Color.YELLOW);
		txtCoin.y = txtLevel.y + 32;
		txtCoin.x = gv.w /2.0f;
		
	}
	public void forAutoPlay() {
		txtLevel.x = centerX + w;
		btPlay.hide();
	}
	
	
	
	private void rateIt() {
		gv.ga.showRateApp();
	}




	
	
}
