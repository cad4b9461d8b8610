package vkontakte.mp3.music;

/**
 * Shows the refresh indicator; DisableFlagRunnable turns it off again.
 */
final class EnableFlagRunnable implements Runnable {
	final MusicRequestListener owner;

	EnableFlagRunnable(MusicRequestListener paramMusicRequestListener) {
		this.owner = paramMusicRequestListener;
	}

	@Override
	public final void run() {
		this.owner.activity.refreshLayout
				.setRefreshing(true);
	}
}
