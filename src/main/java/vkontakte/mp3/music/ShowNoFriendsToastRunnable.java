package vkontakte.mp3.music;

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
		this.owner.activity.loadingLayout
				.setVisibility(8);
		this.owner.activity.loadingBar
				.setVisibility(8);
		Toast.makeText(
				this.owner.activity.context,
				this.owner.activity.context
						.getResources().getString(2131427395), 1).show();
	}
}
