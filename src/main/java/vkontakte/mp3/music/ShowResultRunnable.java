/*
 * Applies a request result to the owner activity, branching on the code given to the constructor.
 * Code 9001 shows the saved username and starts loading the saved avatar. Code 9002 shows the
 * logged_in toast and hides the loading views. Any other code is treated as a track list: the
 * search panel, track container and error view are hidden, the hint is shown, the loading views
 * are hidden, and the list is handed to the context and the adapter.
 */
package vkontakte.mp3.music;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class ShowResultRunnable implements Runnable {
	final MusicRequestListener owner;
	private final int resultCode;
	private final ArrayList tracks;

	ShowResultRunnable(MusicRequestListener owner,
			int resultCode, ArrayList tracks) {
		this.owner = owner;
		this.resultCode = resultCode;
		this.tracks = tracks;
	}

	@Override
	public final void run() {
		// 9001 is sent after a successful login
		if ((this.resultCode == 9001) || (this.resultCode == 9002)) {
			// For 9001 the loading views are left as they are; only 9002 hides them.
			if (this.resultCode == 9001) {
				this.owner.activity.usernameView
						.setText(this.owner.activity.preferences.getUsername());
				// ThumbnailLoader is constructed here, before its thread starts, so its Handler
				// binds to this thread's looper and the decoded avatar comes back to this thread.
				new Thread(new ThumbnailLoader(
						this.owner.activity,
						this.owner.activity.preferences
								.getAvatar())).start();
				Log.e(this.owner.activity.tag,
						"SCUKO ZALUPILO USERNAME " + this.resultCode + " "
								+ this.owner.activity.preferences.getUsername());
			}
			if (this.resultCode == 9002) {
				Toast.makeText(
						this.owner.activity.context,
						this.owner.activity.context
								.getResources().getString(R.string.logged_in), Toast.LENGTH_LONG)
						.show();
				this.owner.activity.loadingLayout
						.setVisibility(View.GONE);
				this.owner.activity.loadingBar
						.setVisibility(View.GONE);
			}
		} else {
			// Each visibility change is made only when the view is not already in the target
			// state.
			if (this.owner.activity.searchPanel
					.getVisibility() == View.VISIBLE) {
				this.owner.activity.searchPanel
						.setVisibility(View.GONE);
			}
			if (this.owner.activity.tracksContainer
					.getVisibility() == View.VISIBLE) {
				this.owner.activity.tracksContainer
						.setVisibility(View.GONE);
			}

			if (this.owner.activity.hintView
					.getVisibility() == View.GONE) {
				this.owner.activity.hintView
						.setVisibility(View.VISIBLE);
			}
			if (this.owner.activity.errorView
					.getVisibility() == View.VISIBLE) {
				this.owner.activity.errorView
						.setVisibility(View.GONE);
			}
			Log.e(this.owner.activity.tag,
					"NE ZALUPILO USERNAME " + this.resultCode);
			this.owner.activity.loadingLayout
					.setVisibility(View.GONE);
			this.owner.activity.loadingBar
					.setVisibility(View.GONE);
			this.owner.activity.context
					.setTracks(this.tracks);
			// The tracks field is replaced before refresh and notifyDataSetChanged, so both calls
			// run with the new list in place.
			this.owner.activity.tracks = this.tracks;
			this.owner.activity.listAdapter.refresh();
			this.owner.activity.listAdapter
					.notifyDataSetChanged();
		}
	}
}
