/*
 * Opens the navigation drawer on click unless it is already open.
 */
package vkontakte.mp3.music;

import android.view.View;

final class OpenDrawerListener implements View.OnClickListener {
  final ICActivity activity;

  OpenDrawerListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    if (!this.activity.drawerLayout.isDrawerOpen(this.activity.drawerView)) {
      this.activity.drawerLayout.openDrawer(this.activity.drawerView);
    }
  }
}
