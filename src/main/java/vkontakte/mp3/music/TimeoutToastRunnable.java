/*
 * Runs on the UI thread when a retried download times out. It shows the timeout toast, hides the
 * progress view, makes the cancel, open and refresh buttons clickable again, and interrupts the
 * download thread.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.Toast;

final class TimeoutToastRunnable
  implements Runnable
{
  final DownloadTimeoutTask task;
  private final Thread thread;

  TimeoutToastRunnable(DownloadTimeoutTask task, Thread thread)
  {
    this.task = task;
    this.thread = thread;
  }

  public final void run() {
    Toast.makeText(this.task.listener.activity, this.task.listener.activity.getResources().getString(R.string.download_timeout), Toast.LENGTH_LONG).show();
    this.task.listener.activity.progressView.setVisibility(View.GONE);

    this.task.listener.activity.cancelButton.setClickable(true);
    this.task.listener.activity.openButton.setClickable(true);
    this.task.listener.activity.refreshButton.setClickable(true);
    // interrupt only sets the thread's interrupt flag. The download stops only if its code checks
    // that flag or is blocked in an interruptible call.
    if (this.thread != null)
      this.thread.interrupt();
  }
}
