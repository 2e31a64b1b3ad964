/*
 * A heart pickup that bobs in place until the player touches it or a weapon knocks it loose. While
 * live keeps its starting value of 1000, it drifts up and down and gives health on contact.
 * destroy() lowers live by one, which switches update() to a falling branch: the heart drops under
 * gravity, bounces off the map, and can be collected once it has landed. About 1000 frames later
 * it removes itself from the scene and from the enemies layer.
 */
package sprites.bonus;

import android.graphics.Canvas;
import android.graphics.Paint;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.Blood;
import sprites.Sprite;
import sprites.effects.SwordEffect;

import tiles.MapGame;

public class Bonus extends Sprite {
    private float bmW, bmH;
    private int bobTimer = 0;
    private int live = 1000;
    private boolean crash = false;

    public Bonus(GameView gv, int x, int y) {
        super(gv);
        this.x = x;
        this.y = y;
        textureU = 2;
        textureV = 1;
        w = 20;
        h = 20;
        wT = 2;
        hT = 2;
        pa.setColor(0xffffffff);
        pa.setStyle(Paint.Style.STROKE);
        vy = 0.2f;
        // Kept in the enemies layer so that the player's weapon scan can reach it.
        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        path = "bonus/bonus_heart.png";
        texture();
    }

    @Override
    public void draw(Canvas c) {
        bmW = bm.getWidth();
        bmH = bm.getHeight();
        c.save();
        c.translate(x, y);
        c.drawRect(-w / 2, -h / 2, w / 2, h / 2, pa);
        c.drawBitmap(bm, -bmW / 2, -bmH / 2, null);
        c.restore();
    }

    @Override
    public void update() {
        xT = (int) (x / MapGame.ygrid);
        yT = (int) (y / MapGame.ygrid);
        // live is exactly 1000 only until destroy() has run.
        if (live == 1000) {
            y += vy;

            bobTimer++;
            // vy reverses sign every 17 frames, so at 0.2 per frame the heart travels about 3.4
            // pixels each way.
            if (bobTimer > 16) {
                bobTimer = 0;
                vy = -vy;
            }
            if (crash(gv.player)) {
                actionWhenCrashPlayer();
            }
        } else {
            vy += -0.15f;
            y += vy;
            // Only a downward-moving heart tests the tile at its lower edge. On a hit it snaps to
            // that tile's boundary, bounces at half speed and sets crash, which allows pickup.
            if (vy < 0 && crashMapGame(xT, yT - hT / 2)) {
                vx = 0;
                vy = vy * -0.5f;
                yT++;
                y = yT * MapGame.ygrid;
                crash = true;
                // u doubles as a flag, so the three Blood particles appear on the first landing
                // only.
                if (u != 1) {
                    u = 1;
                    for (int i = 0; i < 3; i++)
                        new Blood(this, x, y, gv.map.titleColor0, 1);
                }
            }
            if (crash && crash(gv.player)) {
                actionWhenCrashPlayer();
            }
            live--;
            if (live < 0) remove();
        }
    }

    @Override
    public void destroy() {
        // The live check means only the first call here has any effect.
        if (live == 1000) {
            super.destroy();
            live--;
            new SwordEffect(this);
        }
    }

    private void remove() {
        gv.removeFromScene(this);
        gv.getLayer(GameView.ENEMIES).remove(this);
    }

    @Override
    protected void actionWhenCrashPlayer() {
        Sound.BONUS();
        gv.player.live += 0.1f;
        remove();
    }
}
