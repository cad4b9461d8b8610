package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Hides the loading views and shows a long toast. ShowAuthFailedToastRunnable shows the same
 * string.
 */
final class ShowErrorToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowErrorToastRunnable(MusicRequestListener owner) {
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
						.getResources().getString(2131427396), 1).show();
	}
}
