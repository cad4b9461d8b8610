/*
 * Starts SettingsActivity from the main activity's context. Before that it calls the Logger
 * singleton and logs the click.
 */
package vkontakte.mp3.music;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.utils.Logger;

final class OpenSettingsListener implements View.OnClickListener {
  final ICActivity activity;

  OpenSettingsListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    Logger.getInstance();
    Log.i(this.activity.tag, " SETTINGS");
    Intent intent = new Intent(this.activity.context, SettingsActivity.class);
    this.activity.context.startActivity(intent);
  }
}
