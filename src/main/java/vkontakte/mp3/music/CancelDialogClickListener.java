/*
 * Cancels the account dialog; it is attached only to that dialog's cancel link, so the dialog
 * field is set whenever it runs.
 */
package vkontakte.mp3.music;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	CancelDialogClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.dialog.cancel();
	}
}
