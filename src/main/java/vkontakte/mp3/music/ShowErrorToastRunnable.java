package vkontakte.mp3.music;

import android.view.View;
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
				.setVisibility(View.GONE);
		this.owner.activity.loadingBar
				.setVisibility(View.GONE);

		Toast.makeText(
				this.owner.activity.context,
				this.owner.activity.context
						.getResources().getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
	}
}
