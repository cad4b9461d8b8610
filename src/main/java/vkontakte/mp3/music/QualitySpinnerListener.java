/*
 * Saves the download quality chosen in the settings spinner. Positions 0, 1 and 2 set quality 0, 1
 * and 2, and any other position falls back to 2.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.AdapterView;

import com.downloader.Config;

final class QualitySpinnerListener implements AdapterView.OnItemSelectedListener {
  final SettingsActivity activity;

  QualitySpinnerListener(SettingsActivity activity) {
    this.activity = activity;
  }

  public final void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
    switch (position) {
      // default is taken only when no case matches. For example, position 4 sets quality 2.
      default:
        Config.setQuality(2);
        break;
      case 0:
        Config.setQuality(0);
        break;
      case 1:
        Config.setQuality(1);
        break;
      case 2:
        Config.setQuality(2);
        break;
    }
  }

  /**
   * When nothing is selected, the previous quality stays.
   */
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
