/*
 * Appends each map entry to a base URL as an encoded query parameter, in the map's iteration
 * order; a null map returns the URL unchanged.
 */
package com.utils;

import android.net.Uri;

import java.util.Map;

public final class UrlUtils
{
	private UrlUtils()
	{
	}

	public static String buildUrl(String url, Map<String, String> params)
	{
		if (params == null)
			return url;
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> e : params.entrySet())
			builder.appendQueryParameter(e.getKey(), e.getValue());
		return builder.build().toString();
	}
}
