/*
 * Shows the activity's banner view once an ad has loaded. A failed load does nothing, so the
 * banner keeps whatever visibility it had before.
 */
package vkontakte.mp3.music;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {
  final ICActivity activity;

  AdLoadListener(ICActivity activity) {
    this.activity = activity;
  }

  public final void onAdFailedToLoad(int errorCode) {
  }

  public final void onAdLoaded() {
    this.activity.adView.setVisibility(View.VISIBLE);
  }
}
