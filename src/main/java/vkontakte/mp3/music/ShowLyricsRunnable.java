/*
 * Passes fetched lyrics to ICActivity, which opens them in a MessageDialog. It touches views, so
 * it must run on the UI thread.
 */
package vkontakte.mp3.music;

/**
 * Stops the refresh indicator first, then shows the lyrics.
 */
final class ShowLyricsRunnable implements Runnable {
	final MusicRequestListener owner;
	private final String lyrics;

	ShowLyricsRunnable(MusicRequestListener owner,
			String lyrics) {
		this.owner = owner;
		this.lyrics = lyrics;
	}

	@Override
	public final void run() {
		this.owner.activity.refreshLayout
				.setRefreshing(false);
		ICActivity.showLyrics(this.owner.activity, this.lyrics);
	}
}
