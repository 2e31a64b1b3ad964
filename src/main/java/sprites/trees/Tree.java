/*
 * A background tree whose image is picked at random from a set that grows with the level. level %
 * 3 sets the highest allowed index, so level 0 always uses tree0 and level 2 picks from tree0 to
 * tree2.
 */
package sprites.trees;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sprites.Sprite;

public class Tree extends Sprite {
    private Random rd = new Random();
    private int[][] imgsize = {{120, 200}, {160, 350}, {50, 50}};

    public Tree(GameView gv, int x, int y) {
        super(gv);
        gv.getLayer(GameView.TREES).add(this);
        int levels = gv.app.level % 3;
        int img = rd.nextInt(levels + 1);
        path = "trees/tree" + img + ".png";
        texture();
        gv.addToScene(this);
        this.x = x;
        this.y = y;
        // Each imgsize row holds the width and height for the matching image index.
        w = imgsize[img][0];
        h = imgsize[img][1];
        // Offsets the centre by half the height, so the given y lies on the image's edge rather
        // than in its middle.
        this.y += (h / 2);
    }

}
