package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Undoes ShowProgressRunnable: shows a long timeout toast, hides the progress view and unlocks the
 * buttons.
 */
final class TimeoutToastRunnable
  implements Runnable
{
  final DownloadTimeoutTask activity;
  private final Thread thread;

  TimeoutToastRunnable(DownloadTimeoutTask paramDownloadTimeoutTask, Thread paramThread)
  {
    this.activity = paramDownloadTimeoutTask;
    this.thread = paramThread;
  }

  public final void run() {
    Toast.makeText(this.activity.activity.activity, this.activity.activity.activity.getResources().getString(2131427474), 1).show();
    this.activity.activity.activity.progressView.setVisibility(8);

    this.activity.activity.activity.cancelButton.setClickable(true);
    this.activity.activity.activity.openButton.setClickable(true);
    this.activity.activity.activity.refreshButton.setClickable(true);
    // Interrupting only sets the thread's flag. The download stops only if it checks the flag or
    // blocks in an interruptible call.
    if (this.thread != null)
      this.thread.interrupt();
  }
}
