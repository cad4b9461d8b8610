package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Hides the loading views and shows the same long toast as ShowFailedToastRunnable. UI thread
 * only.
 */
final class ShowTimeoutToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowTimeoutToastRunnable(MusicRequestListener owner) {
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
