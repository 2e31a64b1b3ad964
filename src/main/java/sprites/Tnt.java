package sprites;

import ixtebex.game.ninjanano.GameView;

import java.util.ArrayList;

import sounds.Sound;

import tiles.MapGame;

/**
 * A crate that falls to the ground. A weapon hit or the player's touch sets it off: enemies
 * (other TNTs too) and the player within 40 px are hit, and the tiles within 3 of it break.
 */
public class Tnt extends Enemy {
    public Tnt(GameView gv, int x, int y) {
        super(gv, x, y, (byte) -1);
        textureU = 1;
    }
    @Override
    protected void initShield() {
    }
    @Override
    protected void initBitmap() {
        path = "tnt.png";
        gv.getLayer(GameView.ENEMIES).add(this);
    }
    @Override
    public void update() {
        moveUpDown();
        if (crash(gv.player)) destroyHead();
    }
    @Override
    public void destroyHead() {
        Sound.BOMB();
        gv.removeFromScene(this);
        gv.getLayer(GameView.ENEMIES).remove(this);
        for (Sprite s : new ArrayList<Sprite>(gv.getLayer(GameView.ENEMIES)))
            if (s instanceof Enemy && ((Enemy) s).live > 0 && near(s)) ((Enemy) s).destroyHead();
        if (gv.player.tshow < 0 && near(gv.player)) gv.player.destroy(this);
        int xt = (int) (x / MapGame.xgrid), yt = (int) (y / MapGame.ygrid);
        for (int i = Math.max(xt - 3, 0); i <= Math.min(xt + 3, MapGame.wT - 1); i++)
            for (int j = Math.max(yt - 3, 0); j <= Math.min(yt + 3, MapGame.hT - 1); j++)
                if (gv.map.maps[i][j] != 0) {
                    gv.map.maps[i][j] = 0;
                    gv.map.draw(i, j, 0);
                }
        for (int i = 0; i < 8; i++)
            new CircleItem(this, x, y, 0xffff6000, rd.nextInt(8) + 2);
    }
    private boolean near(Sprite s) {
        return Math.abs(s.x - x) < 40 && Math.abs(s.y - y) < 40;
    }
}
