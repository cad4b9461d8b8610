package vkontakte.mp3.music;

import android.view.View;

/**
 * Writes the box state to ICA's kbps flag, which SettingsActivity reads back in onCreate.
 */
final class KbpsClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	KbpsClickListener(SettingsActivity paramSettingsActivity) {
		this.activity = paramSettingsActivity;
	}

	@Override
	public final void onClick(View paramView) {
		ICA.getInstance().setKbps(this.activity.kbpsBox.isChecked());
	}
}
