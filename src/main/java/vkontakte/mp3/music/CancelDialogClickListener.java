package vkontakte.mp3.music;

import android.view.View;

/**
 * Cancels whichever dialog ShowDialogClickListener created most recently.
 */
final class CancelDialogClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	CancelDialogClickListener(SettingsActivity paramSettingsActivity) {
		this.activity = paramSettingsActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.dialog.cancel();
	}
}
