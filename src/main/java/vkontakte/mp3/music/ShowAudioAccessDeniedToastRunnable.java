package vkontakte.mp3.music;

import android.widget.Toast;

/**
 * Hides the loading views, then shows a long toast whose string no other runnable here uses.
 */
final class ShowAudioAccessDeniedToastRunnable implements Runnable {
	final MusicRequestListener owner;

	ShowAudioAccessDeniedToastRunnable(MusicRequestListener owner) {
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
						.getResources().getString(2131427398), 1).show();
	}
}
