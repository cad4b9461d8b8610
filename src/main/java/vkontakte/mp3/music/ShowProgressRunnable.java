/*
 * Posted to the progress view, so it runs on the UI thread. It shows the progress indicator and
 * makes the cancel, open and refresh buttons unclickable while a retry runs. TimeoutToastRunnable
 * makes them clickable again.
 */
package vkontakte.mp3.music;

import android.view.View;

final class ShowProgressRunnable
  implements Runnable
{
  final DialogButtonClickListener listener;

  ShowProgressRunnable(DialogButtonClickListener listener)
  {
    this.listener = listener;
  }
  public final void run() {
    this.listener.activity.progressView.setVisibility(View.VISIBLE);

    this.listener.activity.cancelButton.setClickable(false);
    this.listener.activity.openButton.setClickable(false);
    this.listener.activity.refreshButton.setClickable(false);
  }
}
