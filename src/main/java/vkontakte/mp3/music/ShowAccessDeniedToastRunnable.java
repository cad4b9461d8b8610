package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Clears the loading views and shows a long toast. A length of 1 is Toast.LENGTH_LONG.
 */
final class ShowAccessDeniedToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowAccessDeniedToastRunnable(MusicRequestListener owner) {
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
						.getResources().getString(2131427397), 1).show();
	}
}
