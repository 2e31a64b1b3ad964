/*
 * Defines a sword-carrying enemy that falls under gravity, walks left and right, and fights the
 * player on contact. Each update returns early while status is negative, runs the rise phase while
 * status is 1, then animates, applies vertical physics, walks, and tests the player against probe
 * points. A hit arrives through destroy, which sends it to the shield while one exists and
 * otherwise to destroyHead. destroyHead decrements live, and at zero removes the enemy and spawns
 * its death sprite. Subclasses change behaviour by overriding initBitmap, move, update and
 * destroy.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sounds.Sound;

import sprites.bonus.Coin;
import sprites.effects.SwordEffect;
import sprites.weapons.Shield;
import sprites.weapons.Sword;

import tiles.MapGame;

public class Enemy extends Sprite {
    /**
     * Shared across all enemies; destroyHead increments it each time an enemy's live reaches zero.
     */
    public static int ENEMY_DESTROY = 0;
    public static int ENEMY_DESTROY_BONUS = 10;
    public Sword sword;
    public Shield shield;
    protected int tfind;
    /**
     * Probe point last tested by crash; when crash returns true it is the point inside the player,
     * and the hit effects spawn there.
     */
    protected float xatk;
    protected float yatk;
    public boolean canShoot = true;
    protected Random rd = new Random();
    public int live = 1;
    public float vxMax = 2;
    /**
     * Image handed to EnemyDie when the enemy is killed.
     */
    protected String pathDie = "enemy_die.png";
    /**
     * Runs after crash has found a probe point inside the player. attack turns the enemy toward
     * the player first. If the enemy's top edge (y+h/2) is below player.y and player.climp is -1,
     * the player bounces with vy 2 and the enemy takes a hit. Otherwise the player is hit, and a
     * sword effect and three blood particles appear at the probe point.
     */
    @Override
    protected void actionWhenCrashPlayer() {
        attack();
        sword.update();
        if (y+h/2 < gv.player.y && gv.player.climp == -1) {
            gv.player.vy = 2;
            Sound.JUMPHIT();
            destroy();
        } else {
            gv.player.destroy(this);
            SwordEffect effect = new SwordEffect(gv.player);
            effect.x = xatk;
            effect.y = yatk;
            for (int i = 0; i < 3; i++) {
                new Blood(this, xatk, yatk, gv.map.titleColor0, rd.nextInt(2) + 1);
            }
        }
    }
    /**
     * Knockback speed applied in destroyHead when a hit leaves live above zero.
     */
    public float vxHurt = 4;
    public int move;
    /**
     * Sets a 24x30 box and its size in whole tiles, truncated. move 0 starts walking left (vx -2,
     * direction 3), move 1 starts walking right, and any other value leaves vx and direction at
     * their defaults. initShield runs before initBitmap, so a subclass initBitmap can replace the
     * shield.
     */
    public Enemy(GameView gv, int x0, int y0, byte move) {
        super(gv);
        x = x0;
        y = y0;
        w = 24;
        h = 30;
        this.move=move;
        wT=(int) (w/ MapGame.xgrid); hT=(int) (h/MapGame.ygrid);
        xT=x0/ MapGame.xgrid;
        yT=y0/MapGame.ygrid;
        initShield();
        if (move==0) {
            vx=-2;
            direction = 3;
        }
        else if (move==1) {
            vx=2;
            direction = 1;
        }
        initBitmap();
        textureU=3;
        textureV=1;
        gv.addToScene(this);
        texture();
        status=0;
    }
    protected void initShield() {
        shield = new Shield(this);
    }
    protected void initBitmap() {
        path="enemy.png";
        gv.getLayer(GameView.ENEMIES).add(this);
        sword = new Sword(this);
        String map = gv.map.getLevelName(gv.app.level);
        switch (map) {
            case "13":
                break;
        }
    }
    /**
     * Activates a dormant enemy (negative status) once it is within 320 units horizontally of the
     * player.
     */
    protected void checkWakeUp() {
        if (status<0 && Math.abs(x-gv.player.x)<320) {
            status=0;
        }
    }
    protected int jumpMode=1;
    protected int tup=15;
    /**
     * While status is 1, raises the enemy 1 unit per frame until tup reaches zero, then sets
     * status 0. Returning true makes the caller skip all other movement that frame. tup is never
     * reset, so a later status 1 lasts a single frame.
     */
    protected boolean updateUp() {
        if (status==1) {
            y+=1;
            tup--;
            if (tup<=0) {
                status=0;
            }
            return true;
        } return false;
    }
    @Override
    protected void nextFrame() {
        if (t < 0) {
            t = dtupdate;
            u++;
            if (u >= 3) {
                u = 1;
            }
        } else t--;
    }
    @Override
    public void update() {
        if (status<0) return;// not active yet
        if (updateUp()) {
            return;
        }
        nextFrame();
        moveUpDown();
        move();
        if (crash(gv.player)) {
            actionWhenCrashPlayer();
        }
    }
    /**
     * Returns false for a dead enemy or while player.tshow is positive. Otherwise it tests five
     * points 15 units from the centre, with x offsets negated when flipx, and stops at the first
     * one strictly inside the player's box. Example: facing right at (100,50), the points are
     * (115,65), (115,50), (115,35), (100,65) and (85,65).
     */
    protected boolean crash(Player p) {
        if (live<=0 || p.tshow>0) return false;
        // probe points around the enemy, mirrored when facing left
        int[] ax = new int[]{15,15,15,0,-15};
        int[] ay = new int[]{15,0,-15,15,15};
        for (int i=0;i<5;i++) {
            xatk = x+(flipx?-ax[i]:ax[i]);
            yatk = y+ay[i];
            new Target(gv, xatk, yatk);
            if (xatk<p.x+p.w/2 && xatk>p.x-p.w/2 &&yatk<p.y+p.h/2 && yatk>p.y-p.h/2) {
                if (sword!=null) sword.updateAtk(xatk, yatk);
                return true;
            }
        } return false;
    }
    /**
     * Gravity is -0.15 per frame, and falling speed is capped at ygrid/4. When rising into a solid
     * row the enemy stops and snaps one row down. When falling, the loop keeps snapping the enemy
     * up a row while the tiles just below its inner edges are solid; crashDown fires first if it
     * landed faster than 1.
     */
    protected void moveUpDown() {
        vy+=-0.15f;
        if (vy<-MapGame.ygrid /4) vy=-MapGame.ygrid /4;
        y+=vy;
        yT=(int) (y/MapGame.ygrid);
        xT=(int) (x/MapGame.xgrid);
        if (vy>0) {
            if (crashMap(xT-wT/2, yT) || crashMap(xT+wT/2, yT)) {
                vy=0;
                yT--;
                y= yT*MapGame.ygrid +MapGame.ygrid /2;
            }
        } else if (vy<0) {
            while (crashMap(xT-wT/2+1, yT-hT/2-1)
                    || crashMap(xT+wT/2-1, yT-hT/2-1)) {
                if (vy<-1) {
                    crashDown();
                }
                vy =0;
                y= yT *MapGame.ygrid +MapGame.ygrid /2;
                yT++;
            }
        }
    }
    /**
     * Empty hook that moveUpDown calls on a hard landing.
     */
    protected void crashDown() {
    };
    /**
     * Accelerates by 0.1 per frame toward ±vxMax in the facing direction. Turning is decided only
     * when the tile hT rows below the centre is solid. Moving left, the enemy turns right if there
     * is no tile under its left edge, if a tile sits at row yT-2 there, or if it is more than 320
     * left of the player's camera. The right side mirrors this without the camera check.
     */
    protected void move() {
        //move left-right
        switch (direction) {
            case 1:
                flipx=false;
                if (vx<vxMax) vx+=0.1f;
                x += vx;
                xT=(int) (x/MapGame.xgrid);
                break;
            case 3:
                flipx=true;
                if (vx>-vxMax) vx-=0.1f;
                x += vx;
                xT=(int) (x/MapGame.xgrid);
                break;
        } //check crash
        if (crashMap(xT, yT-hT)) {
            if (vx<0) {
                boolean headLeft = crashMap(xT-wT/2, yT-2);
                //crash on left
                if (!crashMap(xT-wT/2, yT-hT) || headLeft || x<gv.player.xCam-320) {
                    // The enemy snaps to the next tile centre and stops only on a wall or when it
                    // was still facing that way; otherwise only the direction flips.
                    if (headLeft || direction == 3) {
                        xT++;
                        x=xT*MapGame.xgrid+ MapGame.xgrid /2;
                        vx=0;
                    } direction = 1;
                }
            } else {
                //crash on right
                boolean headRight = crashMap(xT+wT/2, yT-2);
                if (!crashMap(xT+wT/2, yT-hT) || headRight) {
                    if (headRight || direction == 1) {
                        xT--;
                        x=xT*MapGame.xgrid+ MapGame.xgrid /2;
                        vx=0;
                    }
                    direction = 3;
                }
            }
        }
    }
    /**
     * Drops 0 to 3 coins and three blood particles, then spends one life. At zero it plays the
     * kill sound, leaves the scene and enemy layer, leaves a corpse, bumps the counter, and
     * destroys its weapons. A survivor is knocked away from the player at vxHurt; when x equals
     * player.x there is no knockback.
     */
    public void destroyHead() {
        int count = rd.nextInt(4);
        for (int i=0; i<count; i++) {
            new Coin(gv, x, y);
        }
        for (int i=0;i<3;i++) {
            new Blood(this, x, y, gv.map.titleColor0,rd.nextInt(2)+1);
        }
        if (--live<=0) {
            Sound.KILLENEMY();
            gv.removeFromScene(this);
            gv.getLayer(GameView.ENEMIES).remove(this);
            new EnemyDie(this, pathDie);
            ENEMY_DESTROY++;
            if (sword!=null) sword.destroy();
            if (shield!=null) {shield.liveShield=0; shield.destroy(); }
        } else {
            if (x<gv.player.x) {
                vx=-vxHurt;
                status=2;
                sword.crash();
            } else if (x>gv.player.x) {
                vx= vxHurt;
                status=2;
                sword.crash();
            }
        }
    }
    @Override
    public void destroy() {
        if (shield != null) {
            shield.destroy();
        } else {
            destroyHead();
        }
    }
    public void attack() {
        status=2;
        sword.crash();
        flipx = gv.player.x < x;
        if (flipx) {
            direction = 3;
        } else {
            direction = 1;
        }
    }
    @Override
    public void render() {
        super.render();
        if (sword!=null) sword.render();
    }
}
