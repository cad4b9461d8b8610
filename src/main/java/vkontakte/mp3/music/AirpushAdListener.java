/*
 * Receives callbacks from an ad library for an AdManager. Every callback is empty except the no-ad
 * callback, which writes one error line to the log. No method here reads the stored manager.
 */
package vkontakte.mp3.music;

import android.util.Log;

import com.fiygzwnb.sydamhhe193301.AdConfig;
import com.fiygzwnb.sydamhhe193301.AdListener;

final class AirpushAdListener implements AdListener {
  final AdManager manager;

  AirpushAdListener(AdManager manager) {
    this.manager = manager;
  }

  public final void onAdError(String error) {
  }

  public final void onCloseListener() {
  }

  /**
   * This is the only callback with an effect, and it only logs that no ad was available.
   */
  public final void noAdListener() {
    Log.e("Airpush", "no Ad>>>>>>>>>>>>>>>>>>");
  }

  public final void onAdClosed() {
  }

  public final void onAdShowing() {
  }

  public final void onAdExpandedListner() {
  }

  public final void onAdLoadingListener() {
  }

  public final void onAdClickedListener() {
  }

  public final void onIntegrationError(String error) {
  }

  public final void onAdLoadedListener() {
  }

  public final void onAdCached(AdConfig.AdType adType) {
  }
}
