package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Same effect as ShowFailedToastRunnable: loading views hidden and the same long toast. UI thread
 * only.
 */
final class ShowRetryToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowRetryToastRunnable(MusicRequestListener owner) {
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
