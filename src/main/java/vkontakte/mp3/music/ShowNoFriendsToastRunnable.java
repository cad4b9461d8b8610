/*
 * Ends ICActivity's loading state when a friends request yields no friends, and says so with the
 * no_friends string.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.Toast;

/**
 * Must run on the UI thread: it hides the loading views and then shows a long toast.
 */
final class ShowNoFriendsToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowNoFriendsToastRunnable(MusicRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Hides the overlay that login showed before the friends request was sent.
		this.owner.activity.loadingLayout
				.setVisibility(View.GONE);
		this.owner.activity.loadingBar
				.setVisibility(View.GONE);
		Toast.makeText(
				this.owner.activity.context,
				this.owner.activity.context
						.getResources().getString(R.string.no_friends), Toast.LENGTH_LONG).show();
	}
}
