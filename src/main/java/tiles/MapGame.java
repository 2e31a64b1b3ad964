/*
 * Reads a level from the binary asset maps/map<level>.map into a tile grid and a stream of tagged
 * records, each of which creates a game object. The tiles are then painted into one bitmap in
 * three passes, and the bitmap is uploaded as OpenGL texture 1. Later single-cell edits through
 * draw(tileX, tileY, kind) repaint the retained canvas and set textureUpdate, and the next update
 * re-uploads the bitmap. Grid rows count up from the bottom, while bitmap pixels count down from
 * the top, so every drawing call flips rows with hT - j.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLUtils;

import dialogs.GameDevFurtherDialog;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import res.ResHandler;

import sprites.Boss01;
import sprites.Boss02;
import sprites.Boss03;
import sprites.BrickHideShow;
import sprites.BrickMove;
import sprites.BrickMoveUpDown;
import sprites.Door;
import sprites.Enemy;
import sprites.EnemyBack;
import sprites.EnemyBefore;
import sprites.EnemyFat;
import sprites.EnemyPurple;
import sprites.EnemyRed;
import sprites.EnemyRedBack;
import sprites.EnemyShield;
import sprites.EnemyYellow;
import sprites.Sprite;
import sprites.Tnt;
import sprites.Win;
import sprites.bonus.Bonus;
import sprites.bonus.BonusLiveRound;
import sprites.bonus.Coin;
import sprites.controls.Springs;
import sprites.traps.EnemyJumpTrap;
import sprites.traps.EnemyPurpleTrap;
import sprites.traps.EnemyRedTrap;
import sprites.traps.EnemyTrap;
import sprites.traps.EnemyYellowTrap;
import sprites.traps.FillTrap;
import sprites.traps.HelpTrap;
import sprites.traps.Mask;
import sprites.traps.RegionTrap;
import sprites.traps.TntTrap;
import sprites.traps.Trap;
import sprites.trees.Tree;

import static android.opengl.GLES11.GL_GENERATE_MIPMAP;
import static android.opengl.GLES20.*;

public class MapGame extends Sprite {

    /**
     * xgrid and ygrid are the pixel size of one tile, and wT and hT are the grid size in tiles. wT
     * and hT are static and are overwritten by each level read, so every user sees the last loaded
     * level's size.
     */
    public static int ygrid = 10;
    public static int xgrid = 10;
    public static int hT = 40;
    public static int wT = 600;
    public int xs;
    public int xf;
    public boolean textureUpdate;
    public Door door;
    public int player_start_level;
    /**
     * Indexed [column][row], with row 0 at the bottom. 1 and 5 paint black, 2 white, 3 red, 4 blue
     * corner dots, and 101 marks a covered cell only while load runs. createTree treats 0 as open
     * space.
     */
    public byte[][] maps;
    public int enemyGrayIndex;
    public int titleColor0;
    public int titleColor1;
    public int coinnum;
    int[] titleColors;
    private Paint paint;
    private Canvas bitmapCanvas;
    /**
     * Uses PorterDuff CLEAR, so drawing with it erases pixels to fully transparent instead of
     * painting colour.
     */
    private Paint mPaint;
    private Random random;
    private int level;

    public MapGame(GameView gv) {
        super(gv);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        random = new Random();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(255);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        titleColors = new int[]{0xFF96BB7C, 0xFFD6EFC7, 0xFFFAD586, 0xFFE9B0DF, 0xFFADEECF, 0xFFE8EFEB, 0xFFF88F01, 0xFFE27802};
        textureUpdate = false;
        paint.setStyle(Paint.Style.FILL);
        w = xgrid * wT;
        h = ygrid * hT;
        x = w / 2f;
        y = h / 2f;
        path = "";
    }

    public String getLevelName(int l)
    {
        return String.valueOf(l);
    }

    /**
     * Resets the static enemy counter, then streams the asset through load. If the asset cannot be
     * opened, message shows the dialog and the map keeps its previous grid.
     */
    public void loadV1(int level) {

        Enemy.ENEMY_DESTROY = 0;

        DataInputStream di = null;

        try {
            // Level 3 opens maps/map3.map. If the open fails (no map after the last level),
            // GameDevFurtherDialog says so and nothing is read.
            InputStream is = GameView.CTX.getAssets().open("maps/map" + getLevelName(level) + ".map");

            di = new DataInputStream(is);

            load(di);
            di.close();

        } catch (IOException e) {
            message();
            e.printStackTrace();
        }


    }

    /**
     * The regions map is keyed by RegionTrap id. Traps are only collected during the loop and
     * linked to their regions after it, so a trap may appear in the file before its region. Each
     * trap's parentID must still match some region in the same file.
     */
    private void load(DataInputStream di) {

        Map<Object, RegionTrap> regions = new HashMap<Object, RegionTrap>();
        List<Trap> traps = new ArrayList<Trap>();

        byte tag;

        try {


            // Both values are read as big-endian ints, as DataInputStream does, and they replace
            // the shared static grid size.
            wT = di.readInt();

            hT = di.readInt();

            // Example: wT 600 and hT 40 give a 6000 × 400 px map with its centre at (3000, 200).
            w = MapGame.wT * MapGame.xgrid;
            h = MapGame.hT * MapGame.ygrid;

            x = w / 2f;
            y = h / 2f;

            maps = new byte[wT][hT];

            // The file stores the top row first, left to right, and the loop fills rows from hT -
            // 1 down to 0. With hT 40, the first wT bytes become row 39, which is drawn at pixel y
            // 0–10.
            for (int i = hT - 1; i >= 0; i--) {
                for (int j = 0; j < wT; j++) {
                    maps[j][i] = di.readByte();
                }
            }

            // Reads tags until the byte 0xFF. Each case consumes its own payload, and most start
            // with int x and int y. Java evaluates arguments left to right, so the first readInt
            // is x. The default case reads nothing more, so the next byte is taken as a tag.
            while ((tag = di.readByte()) != (byte) (-1)) {

                switch (tag) {
                    case 'M':
                        new Mask(gv, di);
                        break;
                    case 'A':
                        RegionTrap trap = new RegionTrap(gv, di);
                        regions.put(trap.id, trap);
                        break;
                    case 'C':
                        // Every record y is flipped with h - y. With h 400, a file y of 100
                        // becomes 300.
                        new Win(gv, di.readInt(), (int) (h - di.readInt()));
                        break;
                    case 'b':
                        new Bonus(gv, di.readInt(), (int) (h - di.readInt()));
                        break;
                    case 'R':
                        // These locals shadow the sprite's x and y fields. Their declarations stay
                        // in scope for the later cases, which only assign to them.
                        int x = di.readInt();
                        int y = (int) (h - di.readInt());
                        byte redType = di.readByte();
                        // Type 3 picks EnemyRedBack; any other value picks EnemyRed. Both are
                        // built with type 0, not the file value.
                        if (redType == 3)
                            new EnemyRedBack(gv, x, y, (byte) 0);
                        else
                            new EnemyRed(gv, x, y, (byte) 0);
                        // Red, yellow, 'I', shield and 'E' enemies each also get a tree under
                        // them, and sometimes a bonus.
                        createTree(x, y);
                        break;
                    case 'B':
                        x = di.readInt();
                        y = (int) (h - di.readInt());
                        byte boss = di.readByte();
                        // Boss values other than 1–3 create no boss and leave gv.boss unchanged.
                        if (boss == 1)
                            gv.boss = new Boss01(gv, x, y, (byte) 1);
                        else if (boss == 2)
                            gv.boss = new Boss02(gv, x, y, (byte) 1);
                        else if (boss == 3)
                            gv.boss = new Boss03(gv, x, y, (byte) 1);
                        break;
                    case 'p':
                        traps.add(new EnemyPurpleTrap(gv, di));
                        break;
                    case 'P':
                        x = di.readInt();
                        y = (int) (h - di.readInt());
                        byte playerType = di.readByte();
                        gv.player.init(x, y, playerType);
                        // After init, the player's x is replaced with half the player's width,
                        // whatever x the file held.
                        gv.player.x = gv.player.w / 2f;
                        gv.player.texture();
                        break;
                    case 'F':
                        door = new Door(gv, di.readInt(), (int) (h - di.readInt()));
                        break;
                    case 'm':
                        new BrickMove(gv, di);
                        break;
                    case 's':
                        new Springs(gv, di.readInt(), (int) (h - di.readInt()));
                        break;
                    case 'Y':
                        x = di.readInt();
                        y = (int) (h - di.readInt());
                        byte yellowType = di.readByte();
                        new EnemyYellow(gv, x, y, yellowType);
                        createTree(x, y);
                        break;
                    case '0':
                        traps.add(new EnemyYellowTrap(gv, di));
                        break;
                    case 'O':
                        new EnemyYellow(gv, di.readInt(), (int) (h - di.readInt()), di.readByte(), 1);
                        break;
                    case 'U':
                        new EnemyPurple(gv, di.readInt(), (int) (h - di.readInt()), di.readByte());
                        break;
                    case 'u':
                        new BrickMoveUpDown(gv, di);
                        break;
                    case 'h':
                        new BrickHideShow(gv, di);
                        break;
                    case 'v':
                        // Half the time no BonusLiveRound is built. Skipping 8 bytes stands in for
                        // its two ints, so the next tag is read from the right place.
                        if (random.nextBoolean()) {
                            new BonusLiveRound(gv, di);
                        } else di.skipBytes(8); // its int x, int y stay unread otherwise
                        break;
                    case 'H':
                        new HelpTrap(gv, di);
                        break;
                    case 'J':
                        traps.add(new EnemyJumpTrap(gv, di));
                        break;
                    case 'r':
                        traps.add(new EnemyRedTrap(gv, di));
                        break;
                    case 'I':
                        x = di.readInt();
                        y = (int) (h - di.readInt());
                        byte redEnemyType = di.readByte();
                        new EnemyRed(gv, x, y, redEnemyType, 1);
                        createTree(x, y);
                        break;
                    case 'e':
                        traps.add(new EnemyTrap(gv, di));
                        break;
                    case 'G':
                        x = di.readInt();
                        y = (int) (h - di.readInt());
                        byte shieldType = di.readByte();
                        new EnemyShield(gv, x, y, shieldType);
                        createTree(x, y);
                        break;
                    case 'c':
                        traps.add(new FillTrap(gv, di));
                        break;
                    case 'y':
                        new EnemyFat(gv, di.readInt(), (int) (h - di.readInt()), di.readByte());
                        break;
                    case 'E':
                        x = di.readInt();
                        y = (int) (h - di.readInt());
                        byte enemyType = di.readByte();
                        if (enemyType == 3)
                            new EnemyBack(gv, x, y, (byte) 0);
                        else if (enemyType == 4)
                            new EnemyBefore(gv, x, y, (byte) 0);
                        else
                            new Enemy(gv, x, y, (byte) 0);
                        createTree(x, y);
                        break;
                    case 'T':
                        new Tnt(gv, di.readInt(), (int) (h - di.readInt()));
                        break;
                    case 't':
                        traps.add(new TntTrap(gv, di));
                        break;
                    case 'S':
                        new Coin(gv, di.readInt(), (int) (h - di.readInt()));

                        break;
                    default:
                        break;
                }
            }

        } catch (EOFException eof) {
            eof.printStackTrace();
        } catch (IOException e) {
            message();
            e.printStackTrace();
        }

        for (Trap trap : traps)
            regions.get(trap.parentID).relations.add(trap);
    }

    /**
     * Converts the enemy's pixel position to a tile and clamps it to the grid. It then walks down
     * to the first non-zero tile and plants a tree on that tile's top edge. Example: (125, 87)
     * gives tile (12, 8). If rows 8–6 are 0 and row 5 is solid, the tree goes at y 60, and any
     * bonus goes at y 80–129. If no solid tile lies below, nothing is created.
     */
    private void createTree(int ex, int ey)
    {
        int xt = ex / MapGame.xgrid;
        int yt = ey / MapGame.ygrid;

        if (xt >= MapGame.wT) xt = MapGame.wT - 1;
        if (yt >= MapGame.hT) yt = MapGame.hT - 1;

        while(yt >= 0)
        {
            if (maps[xt][yt] == 0)
                yt--;
            else
            {
                // generate a tree
                new Tree(gv, ex, yt * MapGame.ygrid + MapGame.ygrid);

                if (random.nextBoolean())
                {
                    // generate bonus
                    new Bonus(gv, ex, yt * MapGame.ygrid + MapGame.ygrid + random.nextInt(50) + 20);
                }

                break;
            }
        }

    }

    /**
     * The dialog is posted through runOnUiThread because Android views must be created and shown
     * on the UI thread.
     */
    private void message() {

        gv.ga.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new GameDevFurtherDialog(gv.ga).show();

            }
        });

    }

    /**
     * The order matters. loadV1 sets w and h, so the bitmap is created after it. drawAgain
     * overlays tile images on the plain pass, and drawRed paints last. updateAgain then turns the
     * 101 markers back into 1 before the grid is used, and the flag defers the upload to the next
     * update.
     */
    public void load() {
        gv.addToScene(this);
        player_start_level = gv.player.level;
        enemyGrayIndex = 0;
        titleColor0 = titleColors[random.nextInt(titleColors.length)];
        titleColor1 = titleColors[random.nextInt(titleColors.length)];
        loadV1(level = gv.app.level);

        if (bm != null)
            bm.recycle();

        // ARGB_4444 uses 2 bytes per pixel, so a 6000 × 400 map takes 4,800,000 bytes.
        bm = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_4444);

        bitmapCanvas = new Canvas(bm);

        draw(bitmapCanvas);
        drawAgain(bitmapCanvas);
        drawRed(bitmapCanvas);
        updateAgain();
        textureUpdate = true;
    }

    /**
     * Paints every cell of the grid. Example with hT 40: cell (3, 0) fills x 30–40 and y 390–400.
     * Code 4 draws four circles of radius xgrid / 2, one at each corner of the cell.
     */
    public void draw(Canvas canvas) {
        xs = 0;
        xf = wT;
        for (int i = xs; i < xf; i++) {
            for (int j = 0; j < hT; j++) {
                if (maps[i][j] > 0) {
                    switch (maps[i][j])
                    {
                        case 1:
                        case 5:

                            paint.setColor(Color.BLACK);
                            canvas.drawRect(
                                    i * xgrid,
                                    (hT - j - 1) * ygrid,
                                    (i + 1) * xgrid,
                                    (hT - j) * ygrid, paint);

                            break;
                        case 2:

                            paint.setColor(Color.WHITE);
                            canvas.drawRect(
                                    i * xgrid,
                                    (hT - j - 1) * ygrid,
                                    (i + 1) * xgrid,
                                    (hT - j) * ygrid, paint);
                            break;
                        case 4:
                            paint.setColor(Color.BLUE);

                            canvas.drawCircle(i * xgrid, (hT - j - 1) * ygrid, xgrid / 2, paint);// draw dot
                            canvas.drawCircle((i + 1) * xgrid, (hT - j - 1) * ygrid, xgrid / 2, paint);
                            canvas.drawCircle((i + 1) * xgrid, (hT - j) * ygrid, xgrid / 2, paint);
                            canvas.drawCircle(i * xgrid, (hT - j) * ygrid, xgrid / 2, paint);

                            break;
                    }

                }
            }
        }

    }

    // use tiles
    public void drawAgain(Canvas canvas) {
        int i;
        int j;
        // Steps in 8 × 8 blocks whose anchors are multiples of 8. Cells in a partial block at the
        // right or top edge are never anchors; with wT 600, the last anchor column is 592. The
        // image's top-left corner goes at row j + 7's top edge, so it covers the block upward from
        // the anchor.
        for (i = 0; i <= wT - 8; i += 8) {
            for (j = 0; j <= hT - 8; j += 8) {
                if (maps[i][j] > 0) {
                    switch (maps[i][j]) {
                        case 1:
                            // Checks only the cells past the anchor's row and column. Any cell not
                            // equal to 1 marks the block as not free.
                            boolean isFree = true;
                            for (int k = i + 1; k < i + 8; k++)
                                for (int a = j + 1; a < j + 8; a++)
                                    if (maps[k][a] != 1) {
                                        isFree = false;
                                        break;
                                    }

                            // nextInt(100) > 50 holds for 49 of the 100 values, so about half of
                            // the free blocks get one of tiles0–tiles4.
                            if (random.nextInt(100) > 50) {
                                if (isFree)
                                    canvas.drawBitmap(ResHandler.GetBitmap("maps/tiles/tiles" + random.nextInt(5) + ".png"), i * xgrid, (hT - j - 8) * ygrid, null);

                                // The marked cells skip the anchor cell, which stays 1.
                                if (isFree)
                                    for (int k = i + 1; k < i + 8; k++)
                                        for (int a = j + 1; a < j + 8; a++)
                                            maps[k][a] = 101;
                            }
                            break;
                    }
                }
            }
        }

    }

    /**
     * Each code-3 cell is drawn as a red square 4 px wider than the cell. It is turned about the
     * cell's centre by a random 2–41 degrees. save and restore keep that transform from reaching
     * the next cell.
     */
    public void drawRed(Canvas canvas) {
        xs = 0;
        xf = wT;
        for (int i = xs; i < xf; i++) {
            for (int j = 0; j < hT; j++) {
                if (maps[i][j] > 0) {
                    switch (maps[i][j]) {

                        case 3:
                            // draw Red bricks
                            canvas.save();
                            canvas.translate(i * xgrid + xgrid / 2, (hT - j - 1) * ygrid + ygrid / 2);
                            canvas.rotate(random.nextInt(40) + 2);

                            paint.setColor(Color.RED);
                            canvas.drawRect(
                                    -xgrid / 2 - 2,
                                    -ygrid / 2 - 2,
                                    xgrid / 2 + 2,
                                    ygrid / 2 + 2, paint);

                            canvas.restore();
                            break;

                    }
                }
            }
        }

    }

    /**
     * Turns every 101 left by drawAgain back into an ordinary solid 1.
     */
    public void updateAgain() {
        for (int i = 0; i < wT; i++)
            for (int j = 0; j < hT; j++) {
                if (maps[i][j] > 0) {
                    switch (maps[i][j]) {
                        case 101:
                            maps[i][j] = 1;
                            break;
                    }
                }
            }

    }

    /**
     * Repaints one cell on the canvas kept from load, so load must have run first. Kind 0 erases
     * the cell, 1 paints it black and 2 paints it brown. Any other kind paints nothing but still
     * requests an upload. The grid itself is not changed here.
     */
    public void draw(int tileX, int tileY, int blockBrick) {
        switch (blockBrick) {
            case 0:
                bitmapCanvas.drawRect(tileX * xgrid, (hT - tileY - 1) * ygrid, (tileX + 1) * xgrid, (hT - tileY) * ygrid, mPaint);
                break;
            case 1:
                paint.setColor(Color.BLACK);
                bitmapCanvas.drawRect(tileX * xgrid, (hT - tileY - 1) * ygrid, (tileX + 1) * xgrid, (hT - tileY) * ygrid, paint);
                break;
            case 2:
                paint.setColor(0xFF3A2A13);
                bitmapCanvas.drawRect(tileX * xgrid, (hT - tileY - 1) * ygrid, (tileX + 1) * xgrid, (hT - tileY) * ygrid, paint);
                break;
        }
        textureUpdate = true;
    }

    /**
     * Several cell edits in one frame cost a single upload, because only the flag is checked.
     */
    @Override
    public void update() {

        if (textureUpdate)
        {
            textureUpdate = false;
            texture();
        }

    }

    /**
     * Integer-divides pixels into tile indices. Example: (125.7, 39.9) gives tile (12, 3). The
     * cast truncates toward zero, so x -5 also gives column 0.
     */
    public boolean crashMap(float _x, float _y) {

        int _xT = (int) (_x / xgrid);
        int _yT = (int) (_y / ygrid);

        return super.crashMap(_xT, _yT);
    }

    @Override
    public void texture() {

        // Texture name 1 is fixed, and Background uses 2. The upload is skipped once the bitmap
        // has been recycled.
        texture = 1;

        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_GENERATE_MIPMAP, GL_TRUE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

        if (!bm.isRecycled())
            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bm, 0);

    }

    /**
     * From the player's column to the right edge, it makes row yT - 3 solid and clears the four
     * rows above it. Example: yT 10 gives a floor on row 7 and rows 8–11 open. yT must be between
     * 3 and hT - 2, or the row indices fall outside the grid.
     */
    public void createExitPath() {
        int startX = gv.player.xT;
        int startY = gv.player.yT - 3;

        for (int i = startX; i < wT; i++)
        {
            for (int j = startY; j < startY+5; j++)
            {
                if (j > startY)
                {
                    maps[i][j] = 0;
                    draw(i,j, 0);
                }
                else
                {
                    maps[i][j] = 1;
                    draw(i,j, 1);
                }
            }
        }
    }



}
