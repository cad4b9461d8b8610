/*
 * Logs out by clearing the stored token, user id, avatar and username, then opens WebActivity for
 * a new login and cancels the account dialog.
 */
package vkontakte.mp3.music;

import android.content.Intent;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	LogoutClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Putting null removes each key, so the matching getters fall back to their null defaults;
		// each save commits on its own.
		Preferences.getInstance().saveCredentials(null, null);
		Preferences.getInstance().saveAvatar(null);
		Preferences.getInstance().saveUsername(null);
		Intent intent = new Intent(this.activity.context, WebActivity.class);
		this.activity.context.startActivity(intent);
		this.activity.dialog.cancel();
	}
}
