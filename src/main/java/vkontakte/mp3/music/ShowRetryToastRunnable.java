/*
 * Clears the owner activity's loading layout and bar and shows the request_failed string in a long
 * toast. Since it touches views, it must run on the UI thread.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.Toast;

final class ShowRetryToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowRetryToastRunnable(MusicRequestListener owner) {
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
						.getResources().getString(R.string.request_failed), Toast.LENGTH_LONG).show();
	}
}
