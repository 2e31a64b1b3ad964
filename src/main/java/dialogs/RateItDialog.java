/*
 * Builds the rating prompt once on the activity; its positive button calls showRateApp and its
 * negative button only dismisses.
 */
package dialogs;

import android.app.AlertDialog;

import ixtebex.game.ninjanano.GameActivity;
import ixtebex.game.ninjanano.R;

/**
 * Asks for a rating; yes starts the review flow.
 */
public class RateItDialog {
	private AlertDialog.Builder b;

	public RateItDialog(final GameActivity ga) {
		// The builder is kept so that each show() call makes and shows a new dialog from it.
		b = new AlertDialog.Builder(ga)
				.setTitle(R.string.app_name)
				.setMessage(R.string.rate_it_message)
				.setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> ga.showRateApp())
				.setNegativeButton(R.string.rate_btn_neg, null);
	}

	public void show() {
		b.show();
	}
}
