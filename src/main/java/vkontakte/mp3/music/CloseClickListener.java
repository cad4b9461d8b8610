package vkontakte.mp3.music;

import android.view.View;

/**
 * Closes NoSDCardActivity; no state is saved first.
 */
final class CloseClickListener implements View.OnClickListener {
	final NoSDCardActivity activity;

	CloseClickListener(NoSDCardActivity paramNoSDCardActivity) {
		this.activity = paramNoSDCardActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
