/*
 * An enemy that hops: its update applies gravity, sets canJump only on landing, and throws dust on
 * hard landings. move walks at a fixed speed of 2. move asks thinkJump for a jump when a tile lies
 * ahead or the floor ends at its edge, and reverses at walls. thinkJump spends jumpWill; when it
 * is exhausted it refills and may reverse direction at random before jumping. Level "8" adds a
 * shield, and level "11" allows two jumps before a possible turn.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.weapons.Shield;

import tiles.MapGame;

public class EnemyPurple extends Enemy {
    protected boolean canJump=true,jumping=false;
    private int jumpWillMax=1, jumpWill=1;
    protected float x0,y0;
    public EnemyPurple(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
        // Set again after construction and textured once more so the purple sprite is applied.
        path="enemy_purple.png";
        texture();
        this.x0=x0; this.y0=y0;
        String map = gv.map.getLevelName(gv.app.level);
        switch (map) {
            case "8":
                shield = new Shield(this);
                break;
            case "11":
                jumpWill=jumpWillMax=2;
                break;
        }
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path="enemy_purple.png";
        pathDie="enemy_purple_die.png";
    }
    @Override
    protected void checkWakeUp() {
        if (status<0 && Math.abs(x-gv.player.x)<320) {
            status=0;
        }
    }
    @Override
    public void update() {
        // Wake-up runs before the rise and status checks, so a dormant enemy can start moving in
        // the same frame.
        checkWakeUp();
        if (updateUp()) return;
        if (status<0) return;// not active yet
        nextFrame();
        vy+=-0.15f;
        y+=vy;
        yT=(int) (y/MapGame.ygrid);
        if (vy>0) {
            xT=(int) (x/MapGame.xgrid);
            if (crashMap(xT-wT/2, yT) || crashMap(xT+wT/2, yT)) {
                yT--;
                vy=0;
                y= yT*MapGame.ygrid+MapGame.ygrid /2;
            }
        } else if (vy<0) {
            xT=(int) (x/MapGame.xgrid);
            // Any frame spent falling clears canJump; only the landing loop below restores it,
            // which blocks jumps in midair.
            canJump=false;
            while (crashMap(xT-wT/2+1, yT-hT/2-1)
                    || crashMap(xT+wT/2-1, yT-hT/2-1)) {
                // Dust circles appear only for landings faster than 2.
                if (vy<-2) {
                    for (int i=0; i<3;i++) new CircleItem(this, x, y-h/2,
                            gv.map.titleColor0,
                            rd.nextInt(2)+1);
                }
                vy=0;
                y=(yT*MapGame.ygrid)+MapGame.ygrid /2;
                canJump=true;
                yT++;
                jumping=false;
            }
        }
        move();
        if (crash(gv.player)) {
            actionWhenCrashPlayer();
        }
    }
    /**
     * jumpWill counts jumps left before a turn. With jumpWillMax 2 the pattern is two jumps, then
     * a refill with a coin-flip reversal and a jump. The jump happens only if canJump allows it.
     */
    private void thinkJump() {
        if (!jumping) {
            if (jumpWill>0) jumpWill--;
            else {
                jumpWill=jumpWillMax;
                if (rd.nextBoolean()) direction = direction == 3 ? 1 : 3;
            }
            jump();
        }
    }
    @Override
    protected void move() {
        switch (direction) {
            case 1:
                angle =-16f;
                flipx=false;
                vx=2f;
                x += vx;
                xT=(int) (x/MapGame.xgrid);
                // Looks ahead wT*3 tiles at row yT+2, and at the leading edge at row yT-hT, to
                // decide whether to jump.
                if (crashMap(xT+wT*3, yT+2)) thinkJump();
                if (!crashMap(xT+wT/2, yT-hT)) thinkJump();
                if (crashMap(xT+wT/2, yT)) {
                    x=xT*MapGame.xgrid+MapGame.xgrid/2;
                    direction = 3;
                }
                break;
            case 3:
                angle =16f;
                flipx=true;
                vx=-2f;
                // On this side xT is computed before x moves, so the probes use the previous
                // position.
                xT=(int) (x/MapGame.xgrid);
                if (crashMap(xT-wT*2, yT+2)) thinkJump();
                if (!crashMap(xT-wT/2, yT-hT)) thinkJump();
                x += vx;
                if (crashMap(xT-wT/2, yT)) {
                    xT++;
                    x=xT*MapGame.xgrid+MapGame.xgrid /2;
                    direction = 1;
                }
                break;
        }
    }
    protected void jump() {
        if (canJump) {
            canJump = false;
            vy = 4;
            jumping = true;
        }
    }
    @Override
    public void destroy() {
        if (shield != null) {
            shield.destroy();
            // A shield hit reverses the enemy instead of costing a life.
            direction = direction == 3 ? 1 : 3;
        } else {
            // Records the enemy's x in the shared camera value before the hit is applied.
            GameView.XCAMERA = x;
            super.destroy();
        }
    }
}
