package vkontakte.mp3.music;

/**
 * Hides the refresh indicator that EnableFlagRunnable shows. Call it on the UI thread.
 */
final class DisableFlagRunnable implements Runnable {
	final MusicRequestListener owner;

	DisableFlagRunnable(MusicRequestListener paramMusicRequestListener) {
		this.owner = paramMusicRequestListener;
	}

	@Override
	public final void run() {
		this.owner.activity.refreshLayout.setRefreshing(false);
	}
}
