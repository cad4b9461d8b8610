/*
 * On each click, writes the store-history checkbox state to the storemusichistory preference.
 * commit saves it synchronously.
 */
package vkontakte.mp3.music;

import android.view.View;

final class StoreHistoryToggleListener implements View.OnClickListener {
  final SettingsActivity activity;

  StoreHistoryToggleListener(SettingsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    Preferences preferences = Preferences.getInstance();
    preferences.editor.putBoolean("storemusichistory", this.activity.storeHistoryBox.isChecked());
    preferences.editor.commit();
  }
}
