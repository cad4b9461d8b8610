/*
 * Switches the friends list to show everyone. It hides each content layout that is visible, calls
 * login with 7000, clears filterOn, sets the toolbar title to friends_all, collapses the search
 * action and closes the drawer if it is open.
 */
package vkontakte.mp3.music;

import android.support.v4.view.MenuItemCompat;
import android.view.View;

final class FilterOffListener implements View.OnClickListener {
  final ICActivity activity;

  FilterOffListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    if (this.activity.musicLayout.getVisibility() == View.VISIBLE) {
      this.activity.musicLayout.setVisibility(View.GONE);
    }
    if (this.activity.videoLayout.getVisibility() == View.VISIBLE) {
      this.activity.videoLayout.setVisibility(View.GONE);
    }
    if (this.activity.friendsLayout.getVisibility() == View.VISIBLE) {
      this.activity.friendsLayout.setVisibility(View.GONE);
    }
    if (this.activity.historyLayout.getVisibility() == View.VISIBLE) {
      this.activity.historyLayout.setVisibility(View.GONE);
    }
    // 7000 here goes with filterOn false, while FilterOnListener pairs 7001 with filterOn true.
    this.activity.login(7000);
    this.activity.filterOn = false;
    this.activity.titleItem.setTitle(this.activity.getResources().getString(R.string.friends_all));
    MenuItemCompat.collapseActionView(this.activity.searchItem);
    if (this.activity.drawerLayout.isDrawerOpen(this.activity.drawerView)) {
      this.activity.drawerLayout.closeDrawers();
    }
  }
}
