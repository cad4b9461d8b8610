package vkontakte.mp3.music;

import android.view.KeyEvent;
import android.view.View;

/**
 * 66 is KEYCODE_ENTER. Returning false never consumes a key, so default handling always runs.
 */
final class EnterKeyListener implements View.OnKeyListener {
	final ICActivity activity;

	EnterKeyListener(ICActivity paramICActivity) {
		this.activity = paramICActivity;
	}

	@Override
	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		if (paramInt == 66) {
			paramKeyEvent.getAction();
		}
		return false;
	}
}
