/*
 * Ends ICActivity's loading state and reports access_denied to the user. It touches views, so it
 * has to run on the UI thread.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.Toast;

/**
 * Clears the loading views and shows a long toast.
 */
final class ShowAccessDeniedToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowAccessDeniedToastRunnable(MusicRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Hides the two views that start and login make visible, since nothing else here hides
		// them, so the overlay would otherwise stay up.
		this.owner.activity.loadingLayout
				.setVisibility(View.GONE);
		this.owner.activity.loadingBar
				.setVisibility(View.GONE);
		Toast.makeText(
				this.owner.activity.context,
				this.owner.activity.context
						.getResources().getString(R.string.access_denied), Toast.LENGTH_LONG).show();
	}
}
