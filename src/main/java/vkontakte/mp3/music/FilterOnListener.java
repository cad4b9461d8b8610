/*
 * Switches the friends list to online friends only. It hides each content layout that is visible,
 * calls login with 7001, sets filterOn, sets the toolbar title to friends_online, collapses the
 * search action and closes the drawer if it is open.
 */
package vkontakte.mp3.music;

import android.support.v4.view.MenuItemCompat;
import android.view.View;

final class FilterOnListener implements View.OnClickListener {
  final ICActivity activity;

  FilterOnListener(ICActivity activity) {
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
    // 7001 here goes with filterOn true, while FilterOffListener pairs 7000 with filterOn false.
    this.activity.login(7001);
    this.activity.filterOn = true;
    this.activity.titleItem.setTitle(this.activity.getResources().getString(R.string.friends_online));
    MenuItemCompat.collapseActionView(this.activity.searchItem);
    if (this.activity.drawerLayout.isDrawerOpen(this.activity.drawerView)) {
      this.activity.drawerLayout.closeDrawers();
    }
  }
}
