/*
 * A celebration burst near the player. Each instance shows one of three random images at a random
 * size and angle on the mask layer, occasionally plays the bomb sound, and removes itself after
 * about 17 updates.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sounds.Sound;

import sprites.Player;
import sprites.effects.Effect;

public class WinFeeling extends Effect {
    private int tupdate = 16;

    public WinFeeling(Player player) {
        super(player.gv);
        Random rd = new Random();
        path = "win" + rd.nextInt(3) + ".png";
        // w is 0, 16, 32, 48 or 64, and h matches it.
        w = rd.nextInt(5) * 16;
        h = w;
        // x lies up to one view width below the player's x, and y up to one view height above the
        // player's y.
        x = player.x - rd.nextInt((int) gv.w);
        y = player.y + rd.nextInt((int) gv.h);
        a = rd.nextInt(360);
        gv.getLayer(GameView.MASK).add(this);
        gv.addToScene(this);
        texture();
        // nextInt(100) > 90 holds for 91 to 99, about a 9 % chance.
        if (rd.nextInt(100) > 90) Sound.BOMB();
    }

    @Override
    public void update() {
        super.update();
        if (tupdate <= 0) destroy();
        tupdate--;
    }

    @Override
    public void destroy() {
        super.destroy();
        gv.getLayer(GameView.MASK).remove(this);
    }
}
