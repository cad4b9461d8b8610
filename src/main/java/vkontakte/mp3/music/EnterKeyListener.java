package vkontakte.mp3.music;

import android.view.KeyEvent;
import android.view.View;

/**
 * Returning false never consumes a key, so default handling always runs.
 */
final class EnterKeyListener implements View.OnKeyListener {
	final ICActivity activity;

	EnterKeyListener(ICActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			event.getAction();
		}
		return false;
	}
}
