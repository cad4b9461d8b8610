/*
 * Opens a HistoryItemDialog for the tapped row. The dialog gets the adapter item at that position
 * and the activity's current tab.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.AdapterView;

import com.dialogs.HistoryItemDialog;
import com.downloader.MediaItem;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
  final HistoryActivity activity;

  HistoryItemClickListener(HistoryActivity activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
    // The list position is used directly as the adapter index.
    MediaItem item = this.activity.adapter.getItem(position);
    new HistoryItemDialog(this.activity, item, this.activity.tab).show();
  }
}
