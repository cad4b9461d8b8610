/*
 * Switches the history screen between viewMode 2 and viewMode 1, then reloads the list. The toggle
 * button shows the audio image in mode 1 and the video image in mode 2.
 */
package vkontakte.mp3.music;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

final class HistoryViewToggleListener implements View.OnClickListener {
  final HistoryActivity activity;

  HistoryViewToggleListener(HistoryActivity activity) {
    this.activity = activity;
  }

  @SuppressLint({"NewApi"})
  public final void onClick(View view) {
    // Only mode 2 turns into 1. Any other value, such as an unset 0, becomes 2, the video view.
    if (this.activity.viewMode == 2) {
      this.activity.viewMode = 1;
      // The two-argument getDrawable takes a theme and exists from Lollipop on. Older devices use
      // the one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.activity.toggleView
          .setImageDrawable(this.activity.getResources().getDrawable(R.drawable.history_audio, null));
      } else {
        this.activity.toggleView
          .setImageDrawable(this.activity.getResources().getDrawable(R.drawable.history_audio));
      }
    } else {
      this.activity.viewMode = 2;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.activity.toggleView
          .setImageDrawable(this.activity.getResources().getDrawable(R.drawable.history_video, null));
      } else {
        this.activity.toggleView
          .setImageDrawable(this.activity.getResources().getDrawable(R.drawable.history_video));
      }
    }
    this.activity.refreshList();
  }
}
