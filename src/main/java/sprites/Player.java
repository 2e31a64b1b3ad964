/*
 * Drives the controllable character each frame. update reads the lef/rig/jum/sho flags (or fills
 * the joystick itself under the auto modes), applies gravity, resolves vertical and then
 * horizontal tile collisions, and picks an action and tilt through setStatus. Every tile probe
 * goes through crashMap, which also stores the touched tile code in mapCrash, so later code reads
 * the type of the last solid tile hit; 3 kills outside the respawn window and 4 bounces. A death
 * hides the player and creates a PlayerDie, which later calls show to respawn it with a tshow
 * countdown that slows it and makes it blink. World y grows upward: gravity is negative and
 * landing is checked on lower rows.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import ixtebex.game.ninjanano.GameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import res.ResHandler;

import sounds.Sound;

import sprites.bonus.SavePoint;
import sprites.weapons.Weapon;
import sprites.weapons.Weapon2;
import sprites.weapons.WeaponEnemy;

import tiles.MapGame;

public class Player extends Sprite {
    /**
     * Lives that play restores when live has dropped below this value.
     */
    public static int LIVEDEFAULT = 3;
    /**
     * Added to vy each frame unless gripping a wall; negative because world y grows upward.
     */
    public final static float GRAVITY = -0.15f;
    /**
     * Input flags for right, left, jump and shoot; sho is cleared once a shot has been handled.
     */
    public boolean rig, lef, jum, sho;
    /**
     * Jumps left before landing; landing or grabbing a wall refills it to gv.app.canJumpMax.
     */
    public int canJump;
    /**
     * Set to 10 when a weapon fires and decremented on every update.
     */
    public int tshoot;
    public boolean isShooting;
    /**
     * Sprite sheet cells of 24x30; the first index is the column, the second the row.
     */
    private Rect[][] frames = new Rect[2][2];
    public List<Weapon> weapons = new ArrayList<Weapon>();
    public int climp = -1;//-1 = no climp, 3 = left wall, 1 = right wall.
    private int tlive = 100;
    /**
     * Start x given to init; while x is below it, update pushes the player right.
     */
    private int xstart;
    /**
     * level selects the weapon set; tshow counts down after a respawn, and while it is 0 or more
     * the shadow trail, slowdown and blinking apply and type-3 tiles do not kill.
     */
    public int coin, level, tshow;
    public boolean isJumping = false;
    private Random random = new Random();
    public boolean hide = false;// for show player again.
    public float live = 3;
    public float liveMax = 3;
    /**
     * Camera x, copied from x at the end of each update; used by the left screen clamp and the
     * left barrier in crashMoveX.
     */
    public float xCam;
    /**
     * Knockback speed added into vx each update and decayed by 0.9 per frame.
     */
    public float vxHurt;
    /**
     * Set to 5 by play and lowered by one per death, never below 1.
     */
    public int star;

    /**
     * Loads player.png, cuts its 2x2 grid of 24x30 cells, reads the action table from player.txt
     * and starts in the neutral action.
     */
    public Player(GameView gv) {
        super(gv);
        pa.setStyle(Paint.Style.STROKE);
        pa.setColor(0xff404040);
        bm = ResHandler.GetBitmap("player.png");
        path = "player.png";
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                frames[i][j] = new Rect(i * 24, j * 30, (i + 1) * 24, (j + 1) * 30);
            }
        }

        direction = 1;
        w = 24f;
        h = 30f;
        textureU = 4;
        textureV = 3;
        actions = ResHandler.LoadSetting("player.txt");
        setAction('N');//neutral
    }

    // =================================================================================================================
    // =================================================================================================================
    @Override
    public void draw(Canvas canvas) {

        if (hide)
            return;

        // Animation timer: t runs from 20 down to below 0, then u flips between 0 and 1, so each
        // frame shows for about 21 calls.
        if (t < 0) {
            t = 20;
            u++;
            if (u >= 2) {
                u = 0;
            }
        }
        t--;

        canvas.save();
        canvas.translate(x, y);
        if (flipx) {
            canvas.scale(-1, 1);
        }

        Rect rec = new Rect((int) (-w / 2), (int) (-h / 2), (int) (w / 2), (int) (h / 2));
        // Tilts by a only while in the air with no jumps left.
        if (isJumping&&canJump<=0) {
            canvas.rotate(a);
        }
        // Row forced to 0, so only the top row of the sheet is drawn.
        v = 0;
        canvas.drawBitmap(bm, frames[u][v], rec, null);
        canvas.restore();
    }

    // =================================================================================================================
    // =================================================================================================================
    @Override
    public void render() {
        // Body and first weapon render every frame normally; during the tshow countdown they
        // render only when tshow is a multiple of 5, so the player blinks. Nothing renders while
        // the weapon list is empty.
        if (!hide && weapons.size() > 0) {
            if (tshow < 0) {
                super.render();
                this.weapons.get(0).render();
            } else if (tshow % 5 == 0) {
                super.render();
                this.weapons.get(0).render();
            }
        }
    }

    // =================================================================================================================
    // =================================================================================================================
    private boolean crashMapUpDown(int xS, int xEnd, int yS) {
        // Scans columns xS..xEnd inclusive on row yS and stops at the first solid tile; an empty
        // range gives false. Each probe goes through crashMap, so it can also change mapCrash,
        // spawn a BrickFall or trigger a win.
        for (int x = xS; x <= xEnd; x++) {
            if (crashMap(x, yS)) {
                return true;
            }
        }
        return false;
    }

    // =================================================================================================================
    // =================================================================================================================
    private void showShadow() {
        // Respawn window: each frame spawns a shadow copy and halves vx; tshow 100 from show lasts
        // 101 updates.
        if (tshow >= 0) {
            tshow--;
            new Blood(this, x, y, 24, 30, "shadown.png");
            vx = vx * 0.5f;
        }
    }

    private void dowOutMap() {
        // Dropping below world y 0 kills the player and then tells the view the round is lost.
        if (y < 0) {
            die(null);
            gv.lose();
        }
    }

    private float x0;

    @Override
    public void update() {
        if (hide)
            return;
        // The autopilot writes joystick flags before movement is processed.
        if(GameView.AUTO == GameView.PLAYSMART){
            smart();
        }
        if(GameView.AutoShoot){
            autoShoot();
        }

        // Kept so crashMoveX can undo this frame's horizontal move and isCornered can compare
        // against it.
        x0 = x;//anchor x of player.

        showShadow();
        if (jum) jump();

        // No gravity while gripping a wall.
        if (climp == -1) {
            vy += GRAVITY;
        }

        //check map below or up.
        y += vy;
        // Row index from the new y; the column xT still comes from the previous frame's
        // crashMoveX.
        yT = (int) (y / MapGame.ygrid);
        // Falling: tests the row just under the feet, across the body width minus one column at
        // each side.
        if (vy < 0) {
            // Each pass snaps y to the centre of row yT and moves one row up, until the row under
            // the feet is clear; with a 16-unit grid, yT 5 gives y = 88.
            while (crashMapUpDown(xT - wT / 2 + 1, xT + wT / 2 - 1, yT - hT / 2 - 1)) {
                // A hard landing (faster than 2 downward) plays a sound and sprays three
                // particles; later passes see vy 0, so this happens once.
                if (vy < -2) {
                    Sound.PLAYROCK();
                    for (int i = 0; i < 3; i++) {
                        new CircleItem(this, x, y - h / 2, gv.map.titleColor0, random.nextInt(2) + 1);
                    }
                }
                vy = 0;
                y = yT * MapGame.ygrid + MapGame.ygrid / 2;
                // Landing refills jumps and ends the jump state.
                canJump = gv.app.canJumpMax;//for plus.
                isJumping = false;
                yT++;
            }

        } else if (vy > 0) {
            // Rising into a ceiling stops the rise and snaps y below it, one row down per pass.
            while (crashMapUpDown(xT - wT / 2 + 1, xT + wT / 2 - 1, yT + hT / 2)) {
                vy = 0;
                y = yT * MapGame.ygrid - MapGame.ygrid / 2;
                yT--;
            }
        }

        if (isShooting)//use for change state shoot.
            status = 0;

        // Left wins when both are held, and there is no acceleration while shooting. Speed changes
        // by 0.5 per frame and stops growing once its size reaches 2.
        if (lef) {
            direction = 3;//check look as.
            if (vx > -2 && !isShooting)
                vx -= 0.5f;
        } else if (rig) {
            direction = 1;//check look as.
            if (vx < 2 && !isShooting)
                vx += 0.5f;
        } else if (!lef) {
            // With neither held, direction becomes -1, which leaves flipx as it was.
            direction = -1;//check look as.
        }

        if (direction == 3) {
            flipx = true;
        } else if (direction == 1) {
            flipx = false;
        }

        // Facing away from a gripped wall lets go of it; facing into it keeps the grip.
        switch (direction) {
            case 1:
                if (climp == 3)
                    climp = -1;
                break;
            case 3:
                if (climp == 1)
                    climp = -1;
                break;
        }

        //shoot
        if (sho) {
            shoot();
            gv.joytic.shoot = false;
            sho = false;
        }

        tshoot--;

        // Walk-in from init: x starts at 0, so the player is pushed right at 0.5 per frame until
        // it reaches xstart.
        if (x < xstart) {
            vx = 0.5f;
            if (direction == -1)
                direction = 1;
        } else {
            // Otherwise x is held at the left screen edge; xCam 500 and gv.w 640 give a minimum x
            // of 192.
            if (x < xCam - gv.w / 2 + w / 2) {
                x = xCam - gv.w / 2 + w / 2;
            }
        }

        // Picks the action and tilt and applies tile effects using the speed from before knockback
        // and the move are added.
        setStatus(isShooting, isJumping, direction);
        //control plus.
        vx += vxHurt;
        x += vx;
        vxHurt = vxHurt * 0.9f;
        if (vxHurt < 1)
            vxHurt = 0;

        //if it have on ice.
        if (climp != -1) {
            vy = 0;
        }
        crashMoveX();

        // The camera follows x after collisions, so next frame's left clamp uses this position.
        xCam = x;
        nextFrame();
        dowOutMap();
    }
    // =================================================================================================================
    // =================================================================================================================
    public void setSavePoint(SavePoint b){
    }
    /**
     * Presses shoot when an enemy that is not in status 1 and is within 24 vertically is less than
     * 48 ahead on the side the joystick holds. It also presses shoot when an enemy shot within 32
     * vertically moves toward the player from that side. The scan stops at the first match.
     */
    private void autoShoot(){
        List<Sprite> listEnemy = gv.getLayer(GameView.ENEMIES);
        for (int i = 0; i < listEnemy.size(); i++) {
            Sprite b = listEnemy.get(i);
            if (b instanceof Enemy && b.status != 1 && Math.abs(this.y-b.y)<24) {
                if (x < b.x &&  x + 48 > b.x) {
                    if(gv.joytic.rig) {
                        gv.joytic.shoot =true;
                        break;
                    }
                } else if (x > b.x && x - 48 < b.x) {
                    if(gv.joytic.lef) {
                        gv.joytic.shoot = true;
                        break;
                    }

                }
            }
            if (b instanceof WeaponEnemy && Math.abs(this.y-b.y)<32) {
                if (b.vx < 0 && x < b.x && x + 48 > b.x) {
                    if(gv.joytic.rig) {
                        gv.joytic.shoot = true;
                        break;
                    }
                } else if (b.vx > 0 && x > b.x && x - 48 < b.x) {
                    if(gv.joytic.lef) {
                        gv.joytic.shoot = true;
                        break;
                    }
                }
            }
        }
    }
    /**
     * Frames before the autopilot's next tile look-ahead; a probe that triggers sets it to 64.
     */
    private int thinkJump;
    /**
     * Countdown to a forced jump, every 1000 to 1099 frames.
     */
    private int tjumpSmart;
    /**
     * Frame count; past 2000 the autopilot calls topScreenAutoPlay and restarts it.
     */
    private int tsmart;
    /**
     * Autopilot: clears jump and shoot each frame and steers toward any enemy not in status 1, at
     * about the same height and within 1280. It faces and shoots an enemy within 48, and the first
     * close enemy or incoming shot ends the scan. Later enemies in the list can override the
     * walking direction set by earlier ones.
     */
    private void smart() {
        gv.joytic.jump = false;
        gv.joytic.shoot = false;
        List<Sprite> listEnemy = gv.getLayer(GameView.ENEMIES);
        for (int i = 0; i < listEnemy.size(); i++) {
            Sprite b = listEnemy.get(i);

            if (b instanceof Enemy && b.status != 1 && Math.abs(this.y-b.y)<24) {
                if (x < b.x && x + 1280 > b.x) {
                    gv.joytic.rig =true;
                    gv.joytic.lef =false;
                } else if (x > b.x && x - 1280 < b.x) {
                    gv.joytic.rig =false;
                    gv.joytic.lef =true;
                }
                if (x < b.x && x + 48 > b.x) {
                    gv.joytic.lef =false;
                    gv.joytic.rig =true;
                    gv.joytic.shoot =true;
                    break;
                } else if (x > b.x && x - 48 < b.x) {
                    gv.joytic.lef =true;
                    gv.joytic.rig =false;
                    gv.joytic.shoot =true;
                    break;
                }
            }
            if (b instanceof WeaponEnemy && Math.abs(this.y-b.y)<32) {
                if (b.vx < 0 && x < b.x && x + 48 > b.x) {
                    gv.joytic.lef =false;
                    gv.joytic.rig =true;
                    gv.joytic.shoot =true;
                    break;
                } else if (b.vx > 0 && x > b.x && x - 48 < b.x) {
                    gv.joytic.lef =true;
                    gv.joytic.rig =false;
                    gv.joytic.shoot =true;
                    break;
                }
            }
        }

       // Recomputes its own tile position, because update has not done so yet this frame.
       xT =(int) (x/MapGame.xgrid);
       yT =(int) (y/MapGame.ygrid);
        // The look-ahead runs only after the cooldown; crashMap sets mapCrash as a side effect, so
        // a mapCrash test right after a true probe reads the type of that tile.
        if(thinkJump<=0) {

            // No ground ahead on the row hT below: half the time, jump over the gap.
            if (!flipx) {
                if (!crashMap(xT + wT / 2,yT-hT)) {
                    thinkJump = 64;
                    if (random.nextBoolean())
                        gv.joytic.jump =true;
                }
            }else {
                if (!crashMap(xT - wT / 2,yT-hT)) {
                    thinkJump = 64;
                    if (random.nextBoolean())
                        gv.joytic.jump =true;
                }
            }

            // A type-3 tile two body widths ahead on the row under the feet forces a jump.
            if (!flipx) {
                if (crashMap(xT + wT*2, yT - 1)&& mapCrash ==3) {
                    mapCrash =0;
                    thinkJump =64;
                    gv.joytic.jump =true;
                }
            }else {
                if (crashMap(xT - wT*2, yT - 1)&& mapCrash ==3 ) {
                    mapCrash =0;
                    thinkJump =64;
                    gv.joytic.jump =true;
                }
            }

            // A solid tile two widths ahead, one or two body heights up and not of type 3, is a
            // wall to jump.
            if (!flipx) {
                if( (crashMap(xT + wT*2, yT + hT)||crashMap(xT + wT*2, yT + hT*2))&& mapCrash !=3) {
                    thinkJump =64;
                    gv.joytic.jump =true;
                }
            }else {
                if((crashMap(xT - wT*2, yT + hT)||crashMap(xT - wT*2, yT + hT*2))&& mapCrash !=3) {
                    thinkJump =64;
                    gv.joytic.jump =true;
                }
            }

            // Something solid straight above the head: stop, jump and notify the view.
            if (crashMap(xT, yT + hT)) {
                thinkJump =64;
                gv.joytic.lef =false;
                gv.joytic.rig =false;
                gv.joytic.jump =true;
                gv.topScreenAutoPlay();
            }

        }else {
            // During the cooldown, turn back from a type-3 tile ahead under the feet instead of
            // jumping.
            thinkJump--;
            if (!flipx) {
                if (crashMap(xT + wT*2, yT - 1)&& mapCrash ==3) {
                    mapCrash =0;
                    if(gv.joytic.rig) {
                        gv.joytic.lef = true;
                        gv.joytic.rig = false;
                    }
                }
            }else {
                if (crashMap(xT - wT*2, yT - 1)&& mapCrash ==3) {
                    mapCrash =0;
                    if(gv.joytic.lef) {
                        gv.joytic.lef =false;
                        gv.joytic.rig =true;
                    }

                }
            }
        }

        if(x < xCam -320){
            gv.joytic.rig =true ;
            gv.joytic.lef =false;
        }

        // nextInt(100)+1000 gives a gap of 1000 to 1099 frames between forced jumps.
        if(tjumpSmart<0) {
            tjumpSmart= random.nextInt(100)+1000;
            gv.joytic.jump =true;
        }else {
            tjumpSmart--;
        }

        tsmart++;
        if(tsmart>2000){

            tsmart =0;
            gv.topScreenAutoPlay();

        }else if(x < xCam - gv.w / 2 + w / 2){
            gv.topScreenAutoPlay();
        }

    }
    // =================================================================================================================
    // =================================================================================================================
    private byte mapCrash;

    /**
     * Resolves horizontal collisions after x has moved: a solid column on the leading edge becomes
     * a wall grip, and a solid tile at head height at either body edge cancels the move.
     */
    @Override
    protected void crashMoveX() {
        xT = (int) (x / MapGame.xgrid);
        boolean pastLeftBarrier;
        if (vx < 0) {
            // The left barrier trails the camera by 320 but never passes map.w - 640; on a
            // 5000-wide map, xCam 1000 gives 680 and xCam 4900 gives 4360.
            float xLeftBarrier = ((xCam - 320<gv.map.w-320*2)?(xCam-320):gv.map.w-320*2);
            pastLeftBarrier = (x<xLeftBarrier);
            // A wall or the barrier starts a left-wall grip, refills jumps and snaps x to 0.2 of a
            // column into the current tile.
            if (crashMapLeftRight(xT - wT / 2, yT, yT) || pastLeftBarrier) {

                if (climp == -1) {
                    Sound.PLAYROCK();
                }
                // Pushing into a wall already gripped sets vy to 1; with gravity off while
                // gripping, the next update raises y by 1, so holding toward the wall climbs it.
                if (climp == 3) {
                    vy = 1;
                }
                climp = 3;
                canJump = gv.app.canJumpMax;//for plus.
                isJumping = false;
                vx = 0;
                x = (xT + 0.2f) * MapGame.xgrid;
            } else {
                climp = -1;
            }
        } else if (vx > 0) {
            // The right side has no barrier; x snaps to the centre of the current column.
            if (crashMapLeftRight(xT + wT / 2, yT, yT)) {

                if (climp == -1) {
                    Sound.PLAYROCK();
                }
                if (climp == 1) {
                    vy = 1;
                }
                canJump = gv.app.canJumpMax;//for plus.
                climp = 1;
                isJumping = false;
                vx = 0;
                x = xT * MapGame.xgrid + MapGame.xgrid / 2;
            } else {
                climp = -1;
            }
        }

        // A tile at head height at either edge undoes the horizontal move by restoring x0.
        if (crashMap(xT - wT / 2 + 1, yT + hT / 2)
                || crashMap(xT + wT / 2 - 1, yT + hT / 2)) {
            x = x0;
        }

    }

    // =================================================================================================================
    // =================================================================================================================
    private void setStatus(boolean isShooting, boolean isJumping, int direction) {

        // Chooses the action letter and tilt a for one of five states: in the air, shooting on the
        // ground, walking left, walking right, or idle. Ground states also apply the effect of
        // mapCrash through skating, crashMapMoving or climpOnIce.
        if (isJumping) {
            // Shooting in the air halves horizontal speed.
            if (isShooting)//if jump and shoot.
                vx = vx * 0.5f;

            if (isShooting) {
                setAction('j');//jump with shoot one time
                if (flipx) {
                    a = 16;
                } else {
                    a = -16;
                }
            } else {
                setAction('J');
                if (flipx) {
                    a = 16;
                } else {
                    a = -16;
                }
            }

            // Touching a type-3 tile in the air kills unless the respawn countdown is running, in
            // which case the code is cleared.
            if(mapCrash == 3){
                if(tshow<0){
                    destroy();
                }else {
                    mapCrash = 0;
                }
            }

        } else if (isShooting) {//non jump and shoot.
            // Shooting while gripping a wall holds the player still horizontally.
            if (climp == 3) {//climp at lef.
                vx = 0;
            } else if (climp == 1) {
                vx = 0;
            } else {
                if (!lef && !rig) {
                    //a: attack or M
                    setAction('a');//attack
                    a = 0;
                } else {
                    setAction('a');//attack walk
                    //a: attack or M
                    if (flipx) {
                        a = 16;
                    } else {
                        a = -16;
                    }
                }
                skating();
            }

        } else if (direction == 3) {
            // Tilt follows speed: vx -2 gives a of 16, and vx 1 gives -8.
            a = -vx / 2 * 16;
            if (climp == 3) {//climp at lef.
                a = -16;

                //C: Climp or M
                setAction('C');
                climpOnIce();
            } else if (climp == 1) {
                //C: Climp or M
                setAction('C');
                climpOnIce();
            } else {
                //M: walk;
                setAction('M');//walk

                crashMapMoving();
            }

        } else if (direction == 1) {
            // Same formula as walking left: vx 2 gives a of -16.
            a = vx * -16 / 2;
            if (climp == 3) {//climp at left.
                //C: Climp or M
                setAction('C');
                climpOnIce();
            } else if (climp == 1) {
                a = 16;
                //C: Climp or M
                setAction('C');
                climpOnIce();
            } else {
                //M: walk;
                setAction('M');//walk

                crashMapMoving();
            }
        } else {
            // Idle on a wall: stop and hang with the still climb action 'c'.
            if (climp == 3) {//climp at left.
                a = -16;
                vx = 0;

                setAction('c');
                climpOnIce();
            } else if (climp == 1) {
                a = 16;
                vx = 0;
                setAction('c');

                climpOnIce();

            } else {
                a = 0;

               // Idle on the ground: friction depends on the tile type.
               skating();

                if (tshow < 0) {//for show when player die.

                    //N: Neutral(N) or M
                    setAction('N');//neutral

                } else {
                    setAction('M');//walk

                }
            }
        }
    }

    /**
     * Ground friction per frame by tile: type 2 keeps 90% of vx and others keep 50%, so vx 2
     * becomes 1.8 or 1.0. Type 3 kills outside the respawn window. Type 4 calls jump and then sets
     * vy to 10 even when no jumps remain.
     */
    private void skating() {
        switch (mapCrash) {
            case 2:
                vx = vx * 0.9f;
                break;
            case 3:
                if(tshow<0){
                    destroy();
                }else {
                    mapCrash = 0;
                }
                break;

            case 4:
                jump();
                vy = 10;
                break;
            default:
                vx = vx * 0.5f;
                break;
        }

    }

    /**
     * While walking, only types 3 and 4 act, and speed is not damped.
     */
    private void crashMapMoving() {
        switch (mapCrash) {
            case 3:
                if(tshow<0){
                    destroy();
                }else {
                    mapCrash = 0;
                }
                break;

            case 4:
                jump();
                vy = 10;
                break;
        }
    }

    // ===============================================================
    private void climpOnIce() {
        // On a type-2 wall the player keeps sliding by vy; on other walls vy is cleared so it
        // hangs. Type 3 kills outside the respawn window.
        switch (mapCrash) {
            case 2:
                y += vy;
                break;
            case 3:
                if(tshow<0){
                    destroy();
                }else {
                    mapCrash = 0;
                }
                break;
            default:
                vy = 0;
                break;

        }
    }

    // ===============================================================
    public void jump() {
        // Spends one jump charge and launches with vy 4; with no charges, nothing happens.
        if (canJump > 0) {
            isJumping = true;
            Sound.JUMP();
            canJump--;

            vy = 4;
            a = 0;
            // Wall jump: on a left wall while holding left, the player kicks off to the right at
            // speed 4; otherwise it drops straight off. The right wall mirrors this.
            if (climp == 3) {//lef
                if (lef) {
                    vx = 4;
                    direction = 1;
                } else {
                    vx = 0;
                }
            } else if (climp == 1) {
                if (rig) {
                    vx = -4;
                    direction = 3;
                } else {
                    vx = 0;
                }
            }
            climp = -1;
            // When this jump leaves one charge, as the first of two does, three tile-coloured
            // particles appear; otherwise two black ones.
            if(canJump==1){//plus jump
                for (int i = 0; i < 3; i++) {
                   new CircleItem(this, x, y + h / 2, gv.map.titleColor0, random.nextInt(2) + 1);
                }
            }else {//normal jump
                for (int i = 0; i < 2; i++) {
                    new CircleItem(this, x, y + h / 2, 0xff000000, 1);
                }
            }
        }
    }

    // ===============================================================
    private void shoot() {
        // Tries the weapons in list order and stops at the first that fires; tshoot becomes 10
        // only then, but isShooting and status 2 are set either way.
        isShooting = true;
        for (int i = 0; i < weapons.size(); i++) {
            if (weapons.get(i).shoot()) {
                tshoot = 10;
                break;
            }
        }
        status = 2;
    }

    // ==================================================================================================
    // ==================================================================================================
    public void init(int x0, int y0, byte lev) {

        // Places the player for a new map: x starts at 0 with xstart = x0, so update walks it in.
        // wT and hT are the body size in tiles, by integer division. lev picks the starting facing
        // and speed, while the weapons follow the level field.
        gv.addToScene(this);
        hide = false;

        isJumping = false;
        canJump = gv.app.canJumpMax;
        xstart = x0;
        x = 0;
        y = y0;
        vx = 0;
        vy = -1;
        w = 24;
        h = 30;
        wT = (int) (w / MapGame.xgrid);
        hT = (int) (h / MapGame.ygrid);
        xT = x0 / MapGame.xgrid;
        yT = y0 / MapGame.ygrid;
        if (lev == 0) {
            direction = 3;
            vx = -2;
        } else if (lev == 1) {
            direction = 1;
            vx = 2;
        }
        gv.getLayer(GameView.PLAYER).add(this);
        this.initWeapon();
    }

    public void initWeapon() {
        // Destroys the current weapons, then rebuilds the set for level: 0 gives one Weapon, 1
        // adds a Weapon2 built on the first, 2 also shrinks the first to 16x16, and 3 or any other
        // value shrinks both.
        for (int i = 0; i < weapons.size(); i++) {
            weapons.get(i).destroy();
        }
        weapons.clear();

        switch (level) {
            case 0:
                weapons.add(new Weapon(gv));
                break;
            case 1:
                weapons.add(new Weapon(gv));
                weapons.add(new Weapon2(gv, weapons.get(0)));
                break;
            case 2:
                Weapon weapon = new Weapon(gv);
                weapon.w =16;
                weapon.h =16;
                weapons.add(weapon);
                weapons.add(new Weapon2(gv, weapon));
                break;
            case 3:
            default:
                Weapon first = new Weapon(gv);
                first.w =16;
                first.h =16;
                weapons.add(first);
                Weapon2 second= new Weapon2(gv, first);
                second.w =16;
                second.h =16;
                weapons.add(second);
                break;
        }
    }

    /**
     * Both destroy forms route to die.
     */
    public void destroy(Sprite s) {
        die(s);
    }

    public void hide() {
        hide = true;
    }

    @Override
    public void destroy() {
        die(null);
    }

    private PlayerDie die(Sprite s) {
        PlayerDie die = null;
        // Under PLAYSMART the player cannot die; the view is notified instead and null is
        // returned.
        if(GameView.AUTO == GameView.PLAYSMART){
            gv.topScreenAutoPlay();
            return null;
        }
        // Outside status 0 death is ignored and null returned, unless AUTO is PLAYTRACI.
        if (gv.status != 0 &&GameView.AUTO != GameView.PLAYTRACI) {
            return die;
        }
        // A real death resets movement state, hides the player and starts a short tshow of 10; the
        // PlayerDie created here takes a life and later calls show.
        Sound.PLAYERDIE();
        climp =-1;
        isShooting =false;
        isJumping =true;


        tshow = 10;
        hide =true;

        die = new PlayerDie(this,s);
        if (weapons.size() > 0) {
            weapons.get(0).status = 0;
        }
        // Each death costs a star, never going below 1.
        star--;
        if(star<1){
            star =1 ;
        }

        return die;
    }

    @Override
    protected boolean crashMap(int xT, int yT) {
        // Left of column 0 counts as solid; reaching column wT or beyond calls gv.win and counts
        // as empty. Rows outside the map are empty, so falling below row 0 is caught by dowOutMap.
        if (xT < 0) {
            return true;
        } else if (xT >= MapGame.wT) {
            gv.win();
            return false;
        }

        if (yT >= MapGame.hT)
            return false;
        else if (yT < 0)
            return false;

        // Any nonzero tile is solid; its code is stored in mapCrash, and type 5 spawns a BrickFall
        // on every probe that touches it.
        if (gv.map.maps[xT][yT] != 0) {
            mapCrash = gv.map.maps[xT][yT];
            if (mapCrash == 5) {//falling brick
                new BrickFall(gv,xT,yT);
            }
            return true;
        }
        return false;
    }

    // ===============================================================
    // ===============================================================
    public void play() {
        // Resets state for a round: clears coins, raises lives to LIVEDEFAULT if lower, sets round
        // lives to 3 if none are left, sets star to 5 and puts the camera on x.
        coin =0;
        vy = 0;
        vx = 0;
        canJump = gv.app.canJumpMax;
        isJumping = false;
        direction = -1;
        if (live < LIVEDEFAULT)
            live = LIVEDEFAULT;

        if (gv.app.live_round<=0)
            gv.app.live_round =3;

        iframe = 0;
        isShooting = false;
        tshoot = 0;
        xCam = x;
        tsmart =0;
        mapCrash =0;

        climp =-1;
        star = 5;
    }

    // =================================================================================================================
    // =================================================================================================================
    public void show(PlayerDie die) {
        // Respawns at the PlayerDie position; tshow 100 starts the shadow trail, slowdown and
        // blinking for 101 updates. xCam takes x before x is moved.
        mapCrash =0;
        hide = false;
        isJumping = false;
        tshow = 100;
        xCam = x;
        vx = 0;
        vy = 0;
        vxHurt = 0;
        x = die.x;
        y = die.y;
        xT = die.xT;
        yT = die.yT;
    }

    // =================================================================================================================
    // =================================================================================================================
    public void bonus() {
        // Each bonus raises the weapon level and rebuilds the weapon list.
        level++;
        this.initWeapon();
    }

    // =================================================================================================================
    // =================================================================================================================
    public boolean isCornered() {
        // True when x ended the last update where it began, for example after crashMoveX restored
        // x0.
        return (x == x0);
    }

}
