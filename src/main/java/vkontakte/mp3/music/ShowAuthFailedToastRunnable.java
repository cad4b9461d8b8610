package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Same toast string as ShowErrorToastRunnable. Hides the loading views first and must run on the
 * UI thread.
 */
final class ShowAuthFailedToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowAuthFailedToastRunnable(MusicRequestListener owner) {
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
