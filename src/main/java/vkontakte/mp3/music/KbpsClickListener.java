/*
 * Reads the checkbox after the click has toggled it, so the stored flag matches the box's new
 * state.
 */
package vkontakte.mp3.music;

import android.view.View;

/**
 * Writes the box state to ICA's kbps flag, which SettingsActivity reads back in onCreate.
 */
final class KbpsClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	KbpsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ICA.getInstance().setKbps(this.activity.kbpsBox.isChecked());
	}
}
