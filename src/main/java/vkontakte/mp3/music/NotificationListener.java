/*
 * Handles player broadcasts by reading the string extra named action and forwarding it to the
 * shared PlayerManager: prew, play, next and close call previous, play, next and close.
 */
package vkontakte.mp3.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.utils.DebugLog;
import com.utils.PlayerManager;

public class NotificationListener extends BroadcastReceiver {
	private PlayerManager player;
	private final String tag = getClass().getName();
	private DebugLog debugLog = DebugLog.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {
		// The player is looked up again on each broadcast, using the context it arrives with.
		player = PlayerManager.getInstance(context);
		Log.e(tag, "onReceive");
		String str = (String) intent.getExtras().get("action");

		// The values compared are distinct, so at most one player call runs per broadcast, and any
		// other value or a missing action does nothing.
		if (str != null) {
			if (str.equals("prew")) {
				Log.e(tag, "onReceive str.equals(prew)");
				player.previous();
			}

			if (str.equals("play")) {
				Log.e(tag, "onReceive str.equals(play)");
				player.play();
			}

			if (str.equals("next")) {
				Log.e(tag, "onReceive str.equals(next)");
				player.next();
			}

			if (str.equals("close")) {
				Log.e(tag, "onReceive str.equals(close)");
				player.close();
			}
		}
	}
}
