package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.opengl.GLES20;

import ixtebex.game.ninjanano.GameView;

import java.nio.Buffer;
import java.util.Map;
import java.util.Random;

import res.ResHandler;
import res.TextureData;

import tiles.MapGame;

/**
 * Base of every sprite. x, y is the centre in logical units with y growing upward; w, h the size.
 * The GL quad is written by forRender() at index and drawn by render().
 */
public class Sprite {
    public GameView gv;
    public float x, y, w, h, vx, vy, va, a, angle, vxAtk;
    public int u, v, t, tupdate, dtupdate = 5, iframe;
    public boolean flipx;
    public int direction = -1;
    public int status;
    public String path;
    public Bitmap bm;
    public Paint pa = new Paint();
    public int texture;
    public int textureU = 1, textureV = 1;
    public int xT, yT, wT, hT;
    public int index;
    /** Action letter to sheet cells, numbered row by row: cell n is u = n % textureU, v = n / textureU. */
    public Map<Character, Integer[]> actions;
    public Random rd = new Random();
    private char action;
    private Integer[] cells;

    public Sprite(GameView gv) {
        this.gv = gv;
    }

    public void update() {
    }

    public void draw(Canvas canvas) {
    }

    public void destroy() {
        // Nothing here: subclasses leave their own layer and the scene (Bonus falls on after this).
    }

    protected void actionWhenCrashPlayer() {
    }

    /** Takes the GL name (and the frame size when w or h is unset) listed for path. */
    public void texture() {
        TextureData td = ResHandler.TEXTUREIDS.get(path);
        if (td == null) return;
        texture = td.id;
        if (w == 0) w = td.w / textureU;
        if (h == 0) h = td.h / textureV;
    }

    public void setAction(char c) {
        if (c == action || actions == null || actions.get(c) == null) return;
        action = c;
        cells = actions.get(c);
        iframe = 0;
        t = dtupdate;
        showCell();
    }

    /** Steps through the action's cells, one every dtupdate + 1 calls. */
    protected void nextFrame() {
        if (t < 0) {
            t = dtupdate;
            if (cells != null) {
                iframe = (iframe + 1) % cells.length;
                showCell();
            }
        } else t--;
    }

    private void showCell() {
        u = cells[iframe] % textureU;
        v = cells[iframe] / textureU;
    }

    /** Writes the quad in pixels: corners 0 top-left, 1 bottom-left, 2 bottom-right, 3 top-right. */
    public void forRender() {
        double r = Math.toRadians(a + angle);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r), k = GameView.RATEW;
        float[] dx = {-w / 2, -w / 2, w / 2, w / 2}, dy = {h / 2, -h / 2, -h / 2, h / 2};
        float u0 = (float) u / textureU, u1 = (u + 1f) / textureU, v0 = (float) v / textureV, v1 = (v + 1f) / textureV;
        if (flipx) {
            float s = u0;
            u0 = u1;
            u1 = s;
        }
        float[] uv = {u0, v0, u0, v1, u1, v1, u1, v0};
        for (int i = 0; i < 4; i++) {
            // positive angles turn clockwise, as Canvas.rotate does
            GameView.vertices[index * 12 + i * 3] = (x + dx[i] * cos + dy[i] * sin) * k;
            GameView.vertices[index * 12 + i * 3 + 1] = (y - dx[i] * sin + dy[i] * cos) * k;
            GameView.vertices[index * 12 + i * 3 + 2] = 0;
        }
        System.arraycopy(uv, 0, GameView.uvs, index * 8, 8);
        int[] order = {0, 1, 2, 0, 2, 3};
        for (int i = 0; i < 6; i++)
            GameView.indices[index * 6 + i] = (short) (index * 4 + order[i]);
    }

    public void render() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        ((Buffer) gv.drawListBuffer).position(index * 6);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, gv.drawListBuffer);
    }

    /** Box overlap of the centred rectangles. */
    protected boolean crash(Sprite s) {
        return Math.abs(x - s.x) < (w + s.w) / 2 && Math.abs(y - s.y) < (h + s.h) / 2;
    }

    /** Solid tile test; left and right of the map are walls, above and below are open. */
    protected boolean crashMap(int xT, int yT) {
        if (xT < 0 || xT >= MapGame.wT) return yT >= 0 && yT < MapGame.hT;
        return crashMapGame(xT, yT);
    }

    /** Plain tile test: any non-zero tile inside the map. */
    protected boolean crashMapGame(int xT, int yT) {
        return xT >= 0 && yT >= 0 && xT < MapGame.wT && yT < MapGame.hT && gv.map.maps[xT][yT] != 0;
    }

    /** Column xT, rows yT1 to yT2 inclusive. */
    protected boolean crashMapLeftRight(int xT, int yT1, int yT2) {
        for (int i = yT1; i <= yT2; i++)
            if (crashMap(xT, i)) return true;
        return false;
    }

    /** Undoes the horizontal step and stops when the leading column is blocked. */
    protected void crashMoveX() {
        xT = (int) (x / MapGame.xgrid);
        if (vx < 0 && crashMapLeftRight(xT - wT / 2, yT - hT / 2, yT + hT / 2)
                || vx > 0 && crashMapLeftRight(xT + wT / 2, yT - hT / 2, yT + hT / 2)) {
            x -= vx;
            vx = 0;
        }
    }

    public boolean pointInShape(PointF p) {
        return p.x >= x - w / 2 && p.x <= x + w / 2 && p.y >= y - h / 2 && p.y <= y + h / 2;
    }

    public PointF getLeftCenterPoint() {
        return new PointF(x - w / 2, y);
    }

    public PointF getRightCenterPoint() {
        return new PointF(x + w / 2, y);
    }

    public PointF getTopCenterPoint() {
        return new PointF(x, y + h / 2);
    }

    public PointF getBottomCenterPoint() {
        return new PointF(x, y - h / 2);
    }
}
