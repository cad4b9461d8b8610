package vkontakte.mp3.music;

/**
 * Runs on the UI thread and hides both loading views (8 is View.GONE).
 */
final class HideLoadingRunnable implements Runnable {
	final MusicRequestListener owner;

	HideLoadingRunnable(MusicRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.loadingLayout
				.setVisibility(8);
		this.owner.activity.loadingBar
				.setVisibility(8);
	}
}
