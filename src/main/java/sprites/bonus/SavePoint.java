/*
 * A checkpoint marker that bobs up and down. When the player touches it, it removes itself and
 * registers itself with the player as the save point. It can be placed at map coordinates or
 * spawned at another sprite's position, in which case it copies that sprite's direction.
 */
package sprites.bonus;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

public class SavePoint extends Sprite {

    public SavePoint(Sprite flag) {
        super(flag.gv);
        this.x = flag.x;
        this.y = flag.y;
        w = 16;
        h = 16;
        path = "savepoint.png";
        vy = 4;
        direction = flag.direction;
        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        wT = 2;
        hT = 2;
        texture();
    }

    public SavePoint(GameView gv, int x, int y) {
        super(gv);
        this.x = x;
        this.y = y;
        w = 16;
        h = 16;
        path = "savepoint.png";
        gv.getLayer(GameView.ENEMIES).add(this);
        gv.addToScene(this);
        texture();
        vy = 0.1f;
    }

    @Override
    public void update() {
        y += vy;
        t++;
        // vy flips every 17 frames. At 0.1 the map-placed marker sways 1.7 pixels each way, while
        // one built from a sprite starts at vy 4 and swings 68 pixels.
        if (t > 16) {
            t = 0;
            vy = -vy;
        }
        if (crash(gv.player)) {
            actionWhenCrashPlayer();
        }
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
        gv.player.setSavePoint(this);
    }
}
