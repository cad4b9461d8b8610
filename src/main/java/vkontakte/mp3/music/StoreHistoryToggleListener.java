package vkontakte.mp3.music;

import android.view.View;

/**
 * Mirrors a checkbox on SettingsActivity into the stored setting "storemusichistory".
 */
final class StoreHistoryToggleListener implements View.OnClickListener {
  final SettingsActivity activity;

  StoreHistoryToggleListener(SettingsActivity paramSettingsActivity) {
    this.activity = paramSettingsActivity;
  }

  public final void onClick(View paramView) {
    Preferences localPreferences = Preferences.getInstance();
    // Reads the box at click time, so the stored value is the state after the toggle.
    boolean bool = this.activity.storeHistoryBox.isChecked();
    localPreferences.editor.putBoolean("storemusichistory", bool);
    localPreferences.editor.commit();
  }
}
