/* Stand-in for an ad SDK's listener interface: no ad network is reachable here. */
package com.fiygzwnb.sydamhhe193301;

public interface AdListener
{
	void onAdError(String message);

	void onCloseListener();

	void noAdListener();

	void onAdClosed();

	void onAdShowing();

	void onAdExpandedListner();

	void onAdLoadingListener();

	void onAdClickedListener();

	void onIntegrationError(String message);

	void onAdLoadedListener();

	void onAdCached(AdConfig.AdType type);
}
