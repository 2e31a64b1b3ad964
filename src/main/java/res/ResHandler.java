/*
 * Loads assets from the app's asset folder and caches them in static maps keyed by asset path, so
 * each bitmap and typeface is decoded once and shared by all callers. TextureAsset(Context) walks
 * fixed folders and uploads each image as an OpenGL texture through the per-file TextureAsset,
 * recording its id and size in TEXTUREIDS for getBitmap to read back. LoadSetting turns a text
 * asset into a map from characters to integer arrays.
 */
package res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import ixtebex.game.ninjanano.GameView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ResHandler {
	
	private static Map<String,Picture> PICS = new HashMap<String,Picture>();
	private static Map<String,Bitmap> BMPS = new HashMap<String,Bitmap>();
	private static Map<String,Typeface> TFS = new HashMap<String,Typeface>();
	/**
	 * Filled by TextureAsset(Context); the trans/trans.png texture loaded first is not stored
	 * here.
	 */
	public static Map<String,TextureData>   TEXTUREIDS = new HashMap<String,TextureData>();
	
	
	/**
	 * 获得bitmap数据
	 * @param name  文件名称
	 */
	public static Bitmap GetBitmap(String name) {
		Bitmap ret = BMPS.get(name);
		// On a read failure nothing is cached and null is returned, so the next call tries the
		// asset again.
		if(ret == null) {
			try (BufferedInputStream input = new BufferedInputStream(GameView.CTX.getAssets().open(name))) {
				ret = BitmapFactory.decodeStream(input);
				BMPS.put(name, ret);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/** 
     * 获得字体 
     */ 
	public static Typeface GetTypeface(String path)  
	{  
		Typeface tf = TFS.get(path);  
		if(tf == null)  
		{  
			tf = Typeface.createFromAsset(GameView.CTX.getAssets(), path); 
			TFS.put(path, tf);  
		}  
		return tf;  
	}  
	
	
	
	/**
	 * 载入场景之前载入资源
	 * @param ctx
	 */
	public static void TextureAsset(Context ctx) {
		int idx = 0;
		// This texture takes id 0; idx is then reset to 3, so the listed images get ids 3, 4, 5
		// and so on in listing order.
		TextureAsset(ctx,"trans/trans.png",idx++);
		
		String[] dirs = {"maps","weapons","bonus","trees",""};
		String path=null;
		idx = 3;
		for(String dir: dirs){
			try {
				for(String file :ctx.getAssets().list(dir)) {
					if(file.endsWith(".png") || file.endsWith(".jpg")) {
						// The empty folder name lists the asset root, where the path is the bare
						// file name.
						if(dir.equals("")) {
							path = file;
						}
						else {
							path = dir+"/"+file;
						}
						TextureData td = TextureAsset(ctx,path,idx++);
						TEXTUREIDS.put(path,td);
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				// A listing failure stops the loop, so the remaining folders are not loaded.
				break;
			}
			
		}
		
	}
	
	/** 
	 *  读取一个texture
	 */  
	public static TextureData TextureAsset(Context ctx,String str,int texture_id)   
	{   
		TextureData td = new TextureData(texture_id,0,0);
		
		try (BufferedInputStream input = new BufferedInputStream(ctx.getAssets().open(str))) {
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			td.w = bitmap.getWidth();
			td.h = bitmap.getHeight();
			
			// bind a texture
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// The given number is bound directly as the texture name; the GL calls here need a
			// current GL context on the calling thread.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id);
			
			// set the texture properties
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP,
					GLES20.GL_TRUE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
					GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
					GLES20.GL_REPEAT);
			// These clamp settings replace the repeat settings just above, so both axes end up
			// clamped to the edge.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
					GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
					GLES20.GL_CLAMP_TO_EDGE);

			// upload the bitmap as texture
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// After the upload the pixels live in GL, so the Java bitmap is freed.
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return td;   	
	}
	
	public TextureData getBitmap(String name) {
		return TEXTUREIDS.get(name);
	}
	
	

	/** 
	 *  读取一个setting配置文件
	 *  格式为 character val1 val2 val3... \n
	 *  
	 */  
	public static Map<Character,Integer[]> LoadSetting(String file)   
	{   
		Map<Character,Integer[]> map = new HashMap<Character,Integer[]>();
		try (DataInputStream is =new DataInputStream(GameView.CTX.getAssets().open(file)))
		{
			String line = is.readLine();
			while(line != null) {
				// Tokens are split on single spaces; for the line "a 1 2 3" the key is 'a' and the
				// value is [1, 2, 3].
				String[] strs = line.split(" ");
				Integer[] ints = new Integer[strs.length-1];
				for(int i=1; i < strs.length; i++) {
					ints[i-1] = Integer.parseInt(strs[i]);
				}
				// Only the first character of the first token is used, so every line must start
				// with a non-empty token; a repeated key replaces earlier values.
				Character ch = strs[0].toCharArray()[0];
				map.put(ch, ints);
				
				line = is.readLine();
			}
			
			return map;
		} 
		catch (IOException e) {
			e.printStackTrace();  
		}
		
		return null;
	
	}
	
	
	
}
