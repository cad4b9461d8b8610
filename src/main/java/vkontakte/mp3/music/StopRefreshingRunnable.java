/*
 * Turns off ICActivity's swipe refresh spinner. Calling it when the spinner is already off changes
 * nothing.
 */
package vkontakte.mp3.music;

/**
 * Hides the refresh indicator that StartRefreshingRunnable shows. Call it on the UI thread.
 */
final class StopRefreshingRunnable implements Runnable {
	final MusicRequestListener owner;

	StopRefreshingRunnable(MusicRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.refreshLayout.setRefreshing(false);
	}
}
