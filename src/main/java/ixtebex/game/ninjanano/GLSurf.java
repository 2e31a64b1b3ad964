package ixtebex.game.ninjanano;

import android.opengl.GLSurfaceView;

/**
 * The GL surface: an OpenGL ES 2 context whose renderer is the GameView.
 */
public class GLSurf extends GLSurfaceView {

	private final GameView gameView;

	public GLSurf(GameActivity activity) {
		super(activity);
		setEGLContextClientVersion(2);
		gameView = new GameView(activity);
		setRenderer(gameView);
	}

	public GameView getGameView() {
		return gameView;
	}
}
