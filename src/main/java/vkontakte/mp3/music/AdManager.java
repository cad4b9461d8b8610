/*
 * Groups an ad view, an ad SDK object and an ad listener built with a reference back to this
 * manager.
 */
package vkontakte.mp3.music;

import com.fiygzwnb.sydamhhe193301.AdListener;
import com.adnetwork.sdk.AdView;
import com.adnetwork.sdk.Main;

public final class AdManager {
	AdView adView;
	Main adMain;
	AdListener adListener = new AirpushAdListener(this);
}
