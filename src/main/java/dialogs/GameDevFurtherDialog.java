package dialogs;

import android.app.AlertDialog;

import ixtebex.game.ninjanano.GameActivity;
import ixtebex.game.ninjanano.R;

/**
 * Shown when the next map does not exist: no further level yet. OK goes back to the top screen.
 */
public class GameDevFurtherDialog {
	private AlertDialog.Builder b;

	public GameDevFurtherDialog(final GameActivity ga) {
		b = new AlertDialog.Builder(ga)
				.setTitle(R.string.app_name)
				.setMessage(R.string.dev_further_message)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> ga.gv.showTopScreen());
	}

	public void show() {
		b.show();
	}
}
