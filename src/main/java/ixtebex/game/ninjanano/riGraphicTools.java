/*
 * Compiles GLES20 shader source of a given type and returns its handle; sp_Image holds the sprite
 * program's handle.
 */
package ixtebex.game.ninjanano;

import android.opengl.GLES20;

/**
 * Shader helpers for the sprite program.
 */
public class riGraphicTools {

	public static int sp_Image;

	public static int loadShader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
