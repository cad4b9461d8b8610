package com.downloader;

import java.io.IOException;

import vkontakte.mp3.music.ICA;

public final class DownloadTask
{
	public static DownloadTask getInstance(ICA app)
	{
		return new DownloadTask();
	}

	public void setDownloadId(int id)
	{
	}

	public void start(String url, String fileName, int threadCount, int chunkSize, int retryCount) throws IOException
	{
	}
}
