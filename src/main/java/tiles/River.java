/*
 * Shows maps/river.png as a strip as wide as the view and as tall as the map, below y 0. Its
 * texture loads on the first update, and its x follows the camera.
 */
package tiles;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

public class River extends Sprite {

    private boolean textureUpdate = false;

    public River(GameView gv) {
        super(gv);
    }

    public void load() {
        gv.addToScene(this);
        this.path = "maps/river.png";
        textureUpdate = true;
        w = gv.w;
        h = gv.map.h;
    }

    @Override
    public void update() {
        if (textureUpdate)
        {
            textureUpdate = false;
            texture();
        }
        // The left edge sits at the camera offset divided by RATEW.
        x = gv.xCamera/GameView.RATEW + w/2f;
        y = -h/2f;
    }
}
