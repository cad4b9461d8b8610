/*
 * Opens section one from the drawer. It hides the content layouts, calls openMenuItemOne, sets the
 * toolbar title to section_one, collapses the search action and closes the drawer if it is open.
 */
package vkontakte.mp3.music;

import android.support.v4.view.MenuItemCompat;
import android.view.View;

final class MenuItemOneListener implements View.OnClickListener {
  final ICActivity activity;

  MenuItemOneListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    // Each visible layout is hidden before the section opens, so any layout
    // openMenuItemOne shows stays visible.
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
    this.activity.openMenuItemOne();
    this.activity.titleItem
        .setTitle(this.activity.getResources().getString(R.string.section_one));
    // The search action is collapsed so an expanded search box does not stay on screen over the
    // new section.
    MenuItemCompat.collapseActionView(this.activity.searchItem);
    // The drawer is closed only when it is open, so a click made while it is shut leaves it alone.
    if (this.activity.drawerLayout.isDrawerOpen(this.activity.drawerView)) {
      this.activity.drawerLayout.closeDrawers();
    }
  }
}
