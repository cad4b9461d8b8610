package vkontakte.mp3.music;

import java.util.TimerTask;

/**
 * Runs once, 45 seconds after a refresh, on the timer's own thread.
 */
final class DownloadTimeoutTask extends TimerTask
{
    private final Thread thread;
    final DialogButtonClickListener activity;

    DownloadTimeoutTask(final DialogButtonClickListener dialogButtonClickListener, final Thread thread) {
        super();
        this.activity = dialogButtonClickListener;
        this.thread = thread;
    }
    
    @Override
    public final void run() {
        // The UI changes must run on the UI thread, so they are handed to runOnUiThread.
        this.activity.activity.runOnUiThread(new TimeoutToastRunnable(this, this.thread));
        // Cancelling the timer discards it, so each refresh creates a new Timer.
        this.activity.activity.timer.cancel();
    }
}
