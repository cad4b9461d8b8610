package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Hides the loading views, then shows a long toast. The offline, timeout and retry runnables show
 * the same string.
 */
final class ShowFailedToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowFailedToastRunnable(MusicRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.loadingLayout
				.setVisibility(8);
		this.owner.activity.loadingBar
				.setVisibility(8);
		Toast.makeText(
				this.owner.activity.context,
				this.owner.activity.context
						.getResources().getString(2131427426), 1).show();
	}
}
