/*
 * Paints a bitmap the size of the map and uploads it as OpenGL texture 2. The bitmap has three
 * coloured bands along its bottom edge. load builds the bitmap, uploads it and raises
 * textureUpdate, so the next update uploads it again. Every update also sets x to the map's x plus
 * the camera offset divided by RATEW and then by six.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import res.ResHandler;

import sprites.Sprite;

import static android.opengl.GLES11.GL_GENERATE_MIPMAP;
import static android.opengl.GLES20.*;

public class Background extends Sprite {

    private boolean textureUpdate = false;

    /**
     * Reads gv.map.y here, so gv.map must already be set when the background is constructed.
     */
    public Background(GameView gv) {
        super(gv);
        this.path = "";
        y = gv.map.y;
        pa.setStyle(Paint.Style.FILL);
    }

    public void load() {
        gv.addToScene(this);
        textureUpdate = true;
        // Copies the map's current w and h, so the map must have read its level first; otherwise
        // the bitmap takes the map's default size.
        w = gv.map.w;
        h = gv.map.h;

        bm = Bitmap.createBitmap((int) w, (int) h,
                Bitmap.Config.ARGB_4444);

        Canvas c = new Canvas(bm);

        pa.setColor(0xFF3F54A3);
        // With s = 10 and a map 400 px high, the bands cover y 350–360, 360–390 and 390–400,
        // ending at the bitmap's bottom row.
        int s = 10;
        c.drawRect(0, h-s*5, w, h-s*4, pa);

        pa.setColor(0xFF314081);

        c.drawRect(0, h-s*4, w, h-s, pa);

        pa.setColor(0xFF233064);

        c.drawRect(0, h-s, w, h, pa);

        texture();
    }

    private void genTrees(Canvas canvas, String path){
        int n = 10;

        Bitmap bm = ResHandler.GetBitmap(path);

        Random rand = new Random();

        for (int i = 0; i < n; i++)
        {
           int alpha = rand.nextInt(127)+127;   // alpha transparency of background

           int treeX = rand.nextInt((int) w);
           int treeY = (int) (h - (rand.nextInt(50) + bm.getHeight() * 1f));

           if (treeY < 0) treeY = 0;

           canvas.save();
           canvas.translate(treeX, treeY);
           canvas.scale(1, 1);
           pa.setAlpha(alpha);
           canvas.drawBitmap(bm, 0, 0, pa);
           canvas.restore();

        }
    }

    @Override
    public void update() {

        // The flag makes the upload run at most once per raise, inside the update call.
        if (textureUpdate)
        {
            textureUpdate = false;
            texture();
        }

        // Example: a camera offset of 600 with RATEW 1 moves the background 100 px past the map's
        // x.
        x = gv.map.x + gv.xCamera / GameView.RATEW / 6;
    }

    @Override
    public void texture() {

        // A fixed texture name is bound on unit 0 rather than one from glGenTextures. The upload
        // is skipped once bm has been recycled.
        texture = 2;

        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture);

        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);

        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);

        glTexParameteri(GL_TEXTURE_2D, GL_GENERATE_MIPMAP, GL_TRUE);

        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);

        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

        if(!bm.isRecycled())
            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bm, 0);
    }

}
