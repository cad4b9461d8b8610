/*
 * Ends ICActivity's loading state and tells the user, through audio_access_denied, that audio
 * access was refused.
 */
package vkontakte.mp3.music;

import android.view.View;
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
		// Both views must go, because start and login always show them as a pair and leave hiding
		// them to whatever answer follows.
		this.owner.activity.loadingLayout
				.setVisibility(View.GONE);
		this.owner.activity.loadingBar
				.setVisibility(View.GONE);
		Toast.makeText(
				this.owner.activity.context,
				this.owner.activity.context
						.getResources().getString(R.string.audio_access_denied), Toast.LENGTH_LONG).show();
	}
}
