/* Stand-in for the Google Mobile Ads SDK's banner view: shows a plain placeholder instead of an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView
{
	private AdListener listener;

	public AdView(Context context)
	{
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Succeeds at once; the real one loads asynchronously, may fail.
	 */
	public void loadAd()
	{
		if (listener != null)
			listener.onAdLoaded();
	}
}
