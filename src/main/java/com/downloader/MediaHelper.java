/*
 * Keeps one lazily created instance; the Context argument is never stored.
 */
package com.downloader;

import android.content.Context;

public final class MediaHelper
{
	private static MediaHelper instance;

	private MediaHelper()
	{
	}

	public static synchronized MediaHelper getInstance(Context context)
	{
		if (instance == null)
			instance = new MediaHelper();
		return instance;
	}
}
