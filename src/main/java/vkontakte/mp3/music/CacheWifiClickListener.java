/*
 * On each click, writes the Wi-Fi cache checkbox state into Config, using 1 when checked and 0
 * when cleared.
 */
package vkontakte.mp3.music;

import android.view.View;

import com.downloader.Config;

final class CacheWifiClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	CacheWifiClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Config.setCacheOnWifi(this.activity.cacheWifiBox.isChecked() ? 1 : 0);
	}
}
