/*
 * Calls the activity's login with 9002 when the view is clicked.
 */
package vkontakte.mp3.music;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
  final ICActivity activity;

  LoginClickListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.login(9002);
  }
}
