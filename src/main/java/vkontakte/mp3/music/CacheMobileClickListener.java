/*
 * On each click, stores the mobile-cache checkbox state from the settings screen in Config,
 * writing 1 for checked and 0 otherwise.
 */
package vkontakte.mp3.music;

import android.view.View;

import com.downloader.Config;

final class CacheMobileClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	CacheMobileClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Config.setCacheOnMobile(this.activity.cacheMobileBox.isChecked() ? 1 : 0);
	}
}
