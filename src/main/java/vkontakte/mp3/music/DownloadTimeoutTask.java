/*
 * Fires on the dialog's timer when the retry deadline passes. It hands the UI work and the
 * download thread to TimeoutToastRunnable on the UI thread, then cancels the timer so it runs no
 * further tasks.
 */
package vkontakte.mp3.music;

import java.util.TimerTask;

final class DownloadTimeoutTask extends TimerTask
{
    private final Thread thread;
    final DialogButtonClickListener listener;

    DownloadTimeoutTask(final DialogButtonClickListener dialogButtonClickListener, final Thread thread) {
        this.listener = dialogButtonClickListener;
        this.thread = thread;
    }
    
    @Override
    public final void run() {
        this.listener.activity.runOnUiThread(new TimeoutToastRunnable(this, this.thread));
        this.listener.activity.timer.cancel();
    }
}
