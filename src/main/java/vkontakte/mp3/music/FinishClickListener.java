/*
 * Finishes the settings activity; SettingsActivity attaches this one instance to both the close
 * button and the back image.
 */
package vkontakte.mp3.music;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	FinishClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
