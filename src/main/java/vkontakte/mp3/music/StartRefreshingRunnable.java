/*
 * Turns on the swipe refresh spinner of ICActivity. It touches a view, so it runs on the UI
 * thread.
 */
package vkontakte.mp3.music;

/**
 * Shows the refresh indicator; StopRefreshingRunnable turns it off again.
 */
final class StartRefreshingRunnable implements Runnable {
	final MusicRequestListener owner;

	StartRefreshingRunnable(MusicRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.refreshLayout
				.setRefreshing(true);
	}
}
