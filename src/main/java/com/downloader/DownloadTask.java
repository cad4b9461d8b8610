/*
 * Downloads one URL to a file in the music or video directory, retrying the whole transfer up to
 * retryCount extra times. When history is enabled it records the outcome there, whether the
 * download succeeded or not. setDownloadId must run before start, because start looks up the media
 * type by that id. Cancellation is a volatile flag checked between reads, alongside thread
 * interruption.
 */
package com.downloader;

import com.history.HistoryManager;
import com.utils.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import vkontakte.mp3.music.ICA;
import vkontakte.mp3.music.Preferences;

public final class DownloadTask
{
	private int id;
	private volatile boolean cancelled;

	public static DownloadTask getInstance(ICA app)
	{
		return new DownloadTask();
	}

	public void setDownloadId(int id)
	{
		this.id = id;
		// Registering under an id already in use replaces that task and tells the old one to stop.
		DownloadTask old = DownloadManager.getInstance().tasks.put(id, this);
		if (old != null)
			old.cancel();
	}

	void cancel()
	{
		cancelled = true;
	}

	public void start(String url, String fileName, int threadCount, int chunkSize, int retryCount) throws IOException
	{
		boolean audio = DownloadManager.getInstance().mediaTypes.get(id) == 1;
		// The name is sanitized and given .mp3 or .mp4; e.g. a:b becomes a_b.mp3 for audio.
		File file = new File(audio ? ICA.getMusicDir() : ICA.getVideoDir(), FileNameUtils.sanitize(fileName) + (audio ? ".mp3" : ".mp4"));
		MediaItem item = audio ? new AudioItem() : new VideoItem();
		item.title = fileName;
		item.url = url;
		item.path = file.getPath();
		boolean done = false;
		try
		{
			// With retryCount 2 up to three attempts run, numbered 0, 1 and 2; each restarts from
			// the first byte and overwrites the file.
			for (int attempt = 0; !done; attempt++)
			{
				try
				{
					fetch(url, file, chunkSize);
					done = true;
				}
				catch (IOException e)
				{
					// A cancel or interrupt ends retrying at once, rethrowing the current error.
					if (attempt >= retryCount || stopped())
						throw e;
				}
			}
		}
		finally
		{
			item.date = System.currentTimeMillis();
			// Runs in finally, so a failed download is logged too: tab 11 if a fetch finished, 12
			// if an error was rethrown.
			if (Preferences.getInstance().isHistoryStored())
				HistoryManager.getInstance().addItem(item, done ? 11 : 12);
		}
	}

	private boolean stopped()
	{
		return cancelled || Thread.currentThread().isInterrupted();
	}

	private void fetch(String url, File file, int chunkSize) throws IOException
	{
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		byte[] buffer = new byte[chunkSize];
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file))
		{
			for (int n; (n = in.read(buffer)) != -1; )
			{
				// Checked after each read, so a stop takes effect within one chunk; the thrown
				// error also ends retries, because stopped stays true.
				if (stopped())
					throw new InterruptedIOException("download " + id + " stopped");
				out.write(buffer, 0, n);
			}
		}
	}
}
