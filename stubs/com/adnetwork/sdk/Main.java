/* Stand-in for an ad SDK's entry point: with no ad server here, it reports that there is no ad. */
package com.adnetwork.sdk;

import android.content.Context;

import com.fiygzwnb.sydamhhe193301.AdListener;

public final class Main
{
	public Main(Context context, AdListener listener)
	{
		listener.noAdListener();
	}
}
