/*
 * Selects history tab 11, stores it on the activity and in HistoryManager, and reloads the list.
 */
package vkontakte.mp3.music;

import android.view.View;

import com.history.HistoryManager;

final class HistoryTabOneListener implements View.OnClickListener {
  final HistoryActivity activity;

  HistoryTabOneListener(HistoryActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.tab = 11;
    HistoryManager.getInstance().setTab(this.activity.tab);
    this.activity.refreshList();
  }
}
