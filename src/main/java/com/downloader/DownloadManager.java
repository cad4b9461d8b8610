package com.downloader;

public final class DownloadManager
{
	private static DownloadManager instance;

	public static synchronized DownloadManager getInstance()
	{
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	/** mediaType 1: audio, 2: video. Returns the download's id, which is also its notification's id. */
	public int download(String url, String fileName, int mediaType)
	{
		return 0;
	}

	public void removeDownload(int id)
	{
	}
}
