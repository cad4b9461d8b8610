package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Same steps and string as ShowFailedToastRunnable: hide the loading views, then show a long
 * toast.
 */
final class ShowOfflineToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowOfflineToastRunnable(MusicRequestListener owner) {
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
