/*
 * Ties the navigation drawer to the toolbar's toggle button, using the drawer_open and
 * drawer_close strings as its accessibility descriptions. The open and close callbacks only pass
 * through to the base class. The stored activity is not read here.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

final class MainDrawerToggle extends ActionBarDrawerToggle {
  final ICActivity activity;

  MainDrawerToggle(ICActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolBar) {
    super(hostActivity, drawerLayout, toolBar, R.string.drawer_open, R.string.drawer_close);
    this.activity = activity;
  }

  public final void onDrawerOpened(View view) {
    super.onDrawerOpened(view);
  }

  public final void onDrawerClosed(View view) {
    super.onDrawerClosed(view);
  }
}
