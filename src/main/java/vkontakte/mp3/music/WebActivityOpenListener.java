/*
 * Starts WebActivity from the main activity and keeps the intent in webIntent. Then it cancels the
 * activity's dialog.
 */
package vkontakte.mp3.music;

import android.content.Intent;
import android.view.View;

final class WebActivityOpenListener implements View.OnClickListener {
  final ICActivity activity;

  WebActivityOpenListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    activity.webIntent = new Intent(activity.context, WebActivity.class);
    activity.context.startActivity(activity.webIntent);
    activity.dialog.cancel();
  }
}
