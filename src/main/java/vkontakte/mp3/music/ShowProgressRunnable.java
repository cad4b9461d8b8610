package vkontakte.mp3.music;

/**
 * Shows the progress view and locks all three dialog buttons while a refresh runs.
 */
final class ShowProgressRunnable
  implements Runnable
{
  final DialogButtonClickListener activity;

  ShowProgressRunnable(DialogButtonClickListener paramDialogButtonClickListener)
  {
    this.activity = paramDialogButtonClickListener;
  }
  public final void run() {
    this.activity.activity.progressView.setVisibility(0);

    // TimeoutToastRunnable unlocks these same three buttons again.
    this.activity.activity.cancelButton.setClickable(false);
    this.activity.activity.openButton.setClickable(false);
    this.activity.activity.refreshButton.setClickable(false);
  }
}
