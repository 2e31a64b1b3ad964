/*
 * A short slash graphic placed near a sprite or a point, drawn on the mask layer at a random angle
 * and removed after about 17 updates. The three constructors differ only in where the position
 * comes from and whether the sword sound plays.
 */
package sprites.effects;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sounds.Sound;

import sprites.Sprite;

public class SwordEffect extends Effect {
    private int tupdate = 16;
    private Random rd;

    public SwordEffect(Sprite source) {
        super(source.gv);
        path = "sword_effect.png";
        w = 3;
        h = 48;
        rd = new Random();
        // rd.nextInt(32) - 16 gives an offset from -16 to 15 on each axis.
        x = source.x + rd.nextInt(32) - 16;
        y = source.y + rd.nextInt(32) - 16;
        a = new Random().nextInt(360);
        gv.getLayer(GameView.MASK).add(this);
        gv.addToScene(this);
        texture();
        Sound.PLAYSWORD();
    }

    /**
     * Same as the first constructor, except the sword sound plays only when sound is true.
     * WeaponEnemy passes false.
     */
    public SwordEffect(Sprite source, boolean sound) {
        super(source.gv);
        path = "sword_effect.png";
        w = 3;
        h = 48;
        rd = new Random();
        x = source.x + rd.nextInt(32) - 16;
        y = source.y + rd.nextInt(32) - 16;
        a = new Random().nextInt(360);
        gv.getLayer(GameView.MASK).add(this);
        gv.addToScene(this);
        texture();
        if (sound) Sound.PLAYSWORD();
    }

    public SwordEffect(GameView gv, float px, float py) {
        super(gv);
        path = "sword_effect.png";
        w = 3;
        h = 48;
        rd = new Random();
        x = px + rd.nextInt(32) - 16;
        y = py + rd.nextInt(32) - 16;
        a = new Random().nextInt(360);
        gv.getLayer(GameView.MASK).add(this);
        gv.addToScene(this);
        texture();
        Sound.PLAYSWORD();
    }

    @Override
    public void update() {
        super.update();

        // tupdate starts at 16 and is tested before it drops, so destroy() runs on the 17th
        // update, when it reaches 0.
        if (tupdate <= 0) destroy();
        tupdate--;
    }

    @Override
    public void destroy() {
        super.destroy();
        gv.getLayer(GameView.MASK).remove(this);
        gv.removeFromScene(this);
    }
}
