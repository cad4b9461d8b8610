/*
 * When the attached view is clicked, the no-SD-card screen closes by finishing its activity.
 */
package vkontakte.mp3.music;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final NoSDCardActivity activity;

	CloseClickListener(NoSDCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
