package vkontakte.mp3.music;

import android.view.View;

/**
 * Runs on the UI thread and hides both loading views.
 */
final class HideLoadingViewsRunnable implements Runnable {
	final MusicRequestListener owner;

	HideLoadingViewsRunnable(MusicRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.loadingLayout
				.setVisibility(View.GONE);
		this.owner.activity.loadingBar
				.setVisibility(View.GONE);
	}
}
