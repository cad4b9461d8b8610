/*
 * Ends ICActivity's loading state when an authentication failure is reported, then shows the
 * auth_failed message.
 */
package vkontakte.mp3.music;

import android.view.View;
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
		// Drops the loading overlay before the toast appears, so the screen is usable again while
		// the message shows.
		this.owner.activity.loadingLayout
				.setVisibility(View.GONE);
		this.owner.activity.loadingBar
				.setVisibility(View.GONE);
		Toast.makeText(
				this.owner.activity.context,
				this.owner.activity.context
						.getResources().getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
	}
}
