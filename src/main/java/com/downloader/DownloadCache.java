/*
 * A lazily created, process-wide single instance that holds no state.
 */
package com.downloader;

public final class DownloadCache
{
	private static DownloadCache instance;

	private DownloadCache()
	{
	}

	public static synchronized DownloadCache getInstance()
	{
		if (instance == null)
			instance = new DownloadCache();
		return instance;
	}
}
