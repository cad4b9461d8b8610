/*
 * Maps the sort spinner's position to a HistoryManager sort order and reloads the list. Positions
 * 0 to 3 give orders 101 to 104. Any other position falls back to 102, the same as position 1.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.AdapterView;

import com.history.HistoryManager;

final class HistorySortSpinnerListener implements AdapterView.OnItemSelectedListener {
  final HistoryActivity activity;

  HistorySortSpinnerListener(HistoryActivity activity) {
    this.activity = activity;
  }

  public final void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
    switch (position) {
      // default is written first but is taken only when no case matches. For example, position 5
      // sets 102.
      default:
        HistoryManager.getInstance().setSortOrder(102);
        this.activity.refreshList();
        break;
      case 0:
        HistoryManager.getInstance().setSortOrder(101);
        this.activity.refreshList();
        break;
      case 1:
        HistoryManager.getInstance().setSortOrder(102);
        this.activity.refreshList();
        break;
      case 2:
        HistoryManager.getInstance().setSortOrder(103);
        this.activity.refreshList();
        break;
      case 3:
        HistoryManager.getInstance().setSortOrder(104);
        this.activity.refreshList();
        break;
    }
  }

  /**
   * When nothing is selected, the sort order stays as it was.
   */
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
