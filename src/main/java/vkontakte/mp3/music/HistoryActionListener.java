/*
 * Clears the history of the kind the history screen is showing, then reloads its list.
 */
package vkontakte.mp3.music;

import android.view.View;

import com.downloader.AudioItem;
import com.downloader.MediaItem;
import com.downloader.VideoItem;
import com.history.HistoryManager;

final class HistoryActionListener implements View.OnClickListener {
  final HistoryActivity activity;

  HistoryActionListener(HistoryActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    MediaItem item = null;
    // viewMode 1 clears audio history. Any other value, including 2, clears video history. A fresh
    // empty item of the matching type is what clearHistory receives.
    if (this.activity.viewMode == 1) {
      item = new AudioItem();
    } else {
      item = new VideoItem();
    }
    HistoryManager.getInstance().clearHistory(item, false);
    this.activity.refreshList();
  }
}
