/*
 * A coin that is thrown into the air, falls under gravity, bounces off map tiles and adds 10 to
 * the player's coins on contact. Each update moves it horizontally with a wall check, then
 * vertically with a floor check. It then tests for the player, counts down its lifetime and
 * advances its animation frame. A coin that is never collected leaves after about 1000 frames.
 */
package sprites.bonus;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sounds.Sound;

import sprites.Sprite;

import tiles.MapGame;

public class Coin extends Sprite {
    private int live = 1000;
    private Random rd;

    public Coin(GameView gv, float x, float y) {
        super(gv);
        this.x = x;
        this.y = y;
        w = 13;
        h = 12;
        wT = 2;
        hT = 2;
        path = "coin.png";
        textureU = 6;
        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        texture();
        rd = new Random();
        // vx ends up as -1, 0 or 1, with 0 twice as likely because either branch can yield it. vy
        // starts between 2 and 5.
        vx = rd.nextBoolean() ? rd.nextInt(2) : -rd.nextInt(2);
        vy = rd.nextInt(4) + 2;
    }

    public Coin(Sprite source) {
        super(source.gv);
        x = source.x;
        y = source.y;
        w = 13;
        h = 12;
        path = "coin.png";
        textureU = 6;
        vy = 4;
        direction = source.direction;
        // Direction 3 throws the coin with positive vx. Any other direction throws it with
        // negative vx.
        if (direction == 3) vx = 2;
        else vx = -2;
        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        wT = 2;
        hT = 2;
        texture();
    }

    @Override
    public void update() {
        x += vx;
        xT = (int) (x / MapGame.ygrid);
        crashMoveX();
        vy += -0.15f;
        y += vy;
        yT = (int) (y / MapGame.ygrid);
        // A falling coin that meets the tile below keeps 90 % of its horizontal speed and bounces
        // at half its vertical speed, e.g. vy -4 becomes 2.
        if (vy < 0 && crashMapGame(xT, yT - hT / 2)) {
            vx *= 0.9f;
            vy = -vy * 0.5f;
            yT++;
            y = yT * MapGame.ygrid;
        }
        if (crash(gv.player)) {
            Sound.COIN();
            gv.player.coin += 10;
            remove();
        }
        live--;
        if (live < 0) remove();
        // tupdate counts down past zero. Then the frame index u steps forward and wraps to 0 after
        // textureU frames.
        if (tupdate < 0) {
            tupdate = dtupdate;
            u++;
            if (u >= textureU) u = 0;
        } else tupdate--;
    }

    private void remove() {
        gv.removeFromScene(this);
        gv.getLayer(GameView.ENEMIES).remove(this);
    }

    @Override
    protected void crashMoveX() {
        if (vx < 0) {
            // Moving left, a wall in the column beyond the left edge pushes x to the start of the
            // next column. Moving right, a wall beyond the right edge pins x to the middle of the
            // current column.
            if (crashMapLeftRight(xT - wT / 2, yT - hT / 2, yT + hT / 2)) {
                xT += 1;
                x = xT * MapGame.xgrid;
            }
        } else if (vx > 0) {
            if (crashMapLeftRight(xT + wT / 2 + 1, yT - hT / 2, yT + hT / 2)) {
                x = xT * MapGame.xgrid + MapGame.xgrid / 2;
            }
        }
    }

    @Override
    protected boolean crashMapLeftRight(int xT, int yTT, int yBT) {
        // Tests every tile row from yTT to yBT inclusive in column xT.
        for (int i = yTT; i <= yBT; i++)
            if (crashMap(xT, i)) return true;
        return false;
    }

    @Override
    public void destroy() {
        gv.getLayer(GameView.ENEMIES).remove(this);
        gv.removeFromScene(this);
    }

    @Override
    protected void actionWhenCrashPlayer() {
        super.actionWhenCrashPlayer();
        destroy();
    }
}
