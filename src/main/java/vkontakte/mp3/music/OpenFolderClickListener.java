/*
 * Opens FileChooserActivity for a result with request code 0, starting at the saved music folder
 * when one is set; SettingsActivity.onActivityResult takes the chosen folder.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import chooser.folder.FileChooserActivity;

final class OpenFolderClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	OpenFolderClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity.context, FileChooserActivity.class);
		if (Preferences.getInstance().getMusicFolder() != null) {
			intent.putExtra("input_start_folder", Preferences.getInstance().getMusicFolder());
		}
		((Activity) this.activity.context).startActivityForResult(intent, 0);
	}
}
