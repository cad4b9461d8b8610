/*
 * On each click, copies the auto-play checkbox state into Config, writing 1 when the box is
 * checked and 0 when it is cleared.
 */
package vkontakte.mp3.music;

import android.view.View;

import com.downloader.Config;

final class AutoPlayClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	AutoPlayClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Config.setAutoPlay(this.activity.autoPlayBox.isChecked() ? 1 : 0);
	}
}
