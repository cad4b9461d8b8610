package vkontakte.mp3.music;

import android.support.v4.view.MenuItemCompat;
import android.view.View;

/**
 * Switches the main screen to the third menu section, then tidies up the search box and the
 * drawer.
 */
final class MenuItemThreeListener implements View.OnClickListener {
  final ICActivity activity;

  MenuItemThreeListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    // Each VISIBLE (0) layout is set to GONE (8) before the section opens, so any layout
    // openMenuItemThree shows stays visible.
    if (this.activity.musicLayout.getVisibility() == 0) {
      this.activity.musicLayout.setVisibility(8);
    }
    if (this.activity.videoLayout.getVisibility() == 0) {
      this.activity.videoLayout.setVisibility(8);
    }
    if (this.activity.friendsLayout.getVisibility() == 0) {
      this.activity.friendsLayout.setVisibility(8);
    }
    if (this.activity.historyLayout.getVisibility() == 0) {
      this.activity.historyLayout.setVisibility(8);
    }
    this.activity.openMenuItemThree();
    this.activity.titleItem
        .setTitle(this.activity.getResources().getString(2131427488));
    MenuItemCompat.collapseActionView(this.activity.searchItem);
    // The drawer is closed only if it is open, so a click from outside the drawer leaves it alone.
    if (this.activity.drawerLayout.isDrawerOpen(this.activity.drawerView)) {
      this.activity.drawerLayout.closeDrawers();
    }
  }
}
