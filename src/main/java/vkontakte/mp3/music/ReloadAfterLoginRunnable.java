package vkontakte.mp3.music;

/**
 * Stops the refresh indicator first, then hands the saved query back to the activity.
 */
final class ReloadAfterLoginRunnable implements Runnable {
	final MusicRequestListener owner;
	private final String query;

	ReloadAfterLoginRunnable(MusicRequestListener paramMusicRequestListener,
			String paramString) {
		this.owner = paramMusicRequestListener;
		this.query = paramString;
	}

	@Override
	public final void run() {
		this.owner.activity.refreshLayout
				.setRefreshing(false);
		ICActivity.access$6900(this.owner.activity, this.query);
	}
}
