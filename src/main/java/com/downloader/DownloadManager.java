/*
 * Starts file downloads. Each download gets a fresh numeric id and a low-importance notification:
 * tapping it opens DialogActivity with the download's parameters, and dismissing it broadcasts a
 * kill action. A DownloadTask then runs on its own thread. The tasks map, which DownloadTask also
 * writes, links ids to running tasks so removeDownload can cancel one and clear its notification.
 * mediaTypes tells the task whether to save audio or video.
 */
package com.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import vkontakte.mp3.music.DialogActivity;
import vkontakte.mp3.music.ICA;
import vkontakte.mp3.music.R;

public final class DownloadManager
{
	private static final String CHANNEL = "downloads";
	/**
	 * Passed both to the task and, as extras, to DialogActivity.
	 */
	private static final int THREADS = 1, CHUNK = 8192, RETRIES = 2;
	private static DownloadManager instance;
	final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();
	final Map<Integer, Integer> mediaTypes = new ConcurrentHashMap<Integer, Integer>();
	/**
	 * Incremented before use, so ids start at 1.
	 */
	private int lastId;

	public static synchronized DownloadManager getInstance()
	{
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	/** mediaType 1: audio, 2: video. Returns the download's id, which is also its notification's id. */
	public int download(final String url, final String fileName, int mediaType)
	{
		final int id = ++lastId;
		mediaTypes.put(id, mediaType);
		ICA app = ICA.getInstance();
		Intent intent = new Intent(app, DialogActivity.class).putExtra("downloadId", id).putExtra("sourceUrl", url)
			.putExtra("fileName", fileName).putExtra("threadCount", THREADS).putExtra("chunkSize", CHUNK)
			.putExtra("retryCount", RETRIES).putExtra("mediaType", mediaType);
		// Dismissing the notification sends this broadcast, restricted to the app's own package,
		// carrying the download's id.
		Intent kill = new Intent("KILL_NOTIFICATION_ACTION").setPackage(app.getPackageName()).putExtra("DOWNLOAD_PROCESS_ID", id);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		if (Build.VERSION.SDK_INT >= 26)
			((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
				new NotificationChannel(CHANNEL, app.getString(R.string.downloads_channel), NotificationManager.IMPORTANCE_LOW));
		// The id serves as the notification id and as the request code of both PendingIntents, so
		// each download's intents stay distinct under FLAG_UPDATE_CURRENT.
		NotificationManagerCompat.from(app).notify(id, new NotificationCompat.Builder(app, CHANNEL)
			.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(fileName)
			.setContentText(app.getString(R.string.downloading))
			.setContentIntent(PendingIntent.getActivity(app, id, intent, flags))
			.setDeleteIntent(PendingIntent.getBroadcast(app, id, kill, flags)).build());
		final DownloadTask task = DownloadTask.getInstance(app);
		task.setDownloadId(id);
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					task.start(url, fileName, THREADS, CHUNK, RETRIES);
					// Reached only when start returns normally; it drops the task entry and
					// cancels the notification.
					removeDownload(id);
				}
				catch (IOException e)
				{
					Log.e("DownloadManager", "download " + id + " failed", e);
				}
			}
		}).start();
		return id;
	}

	public void removeDownload(int id)
	{
		// An unknown id skips the cancel, but the notification is cancelled regardless.
		DownloadTask task = tasks.remove(id);
		if (task != null)
			task.cancel();
		NotificationManagerCompat.from(ICA.getInstance()).cancel(id);
	}
}
