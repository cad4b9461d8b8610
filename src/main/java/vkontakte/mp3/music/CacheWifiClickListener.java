package vkontakte.mp3.music;

import android.view.View;

/**
 * Passes the checkbox state as 1 when checked and 0 otherwise.
 */
final class CacheWifiClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	CacheWifiClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		com.downloader.Config.setCacheOnWifi(this.activity.cacheWifiBox.isChecked() ? 1 : 0);
	}
}
