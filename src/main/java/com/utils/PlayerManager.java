/*
 * Plays a list of songs from their URLs with one MediaPlayer at a time and mirrors the state in an
 * ongoing notification. The notification's buttons broadcast prew, play, next and close to
 * NotificationListener. play with a list stores the list and starts at an index. Each track change
 * releases the old player and prepares a new one asynchronously, and onPrepared starts it unless
 * the user paused meanwhile. The prepared and paused flags let the toggle work even before
 * preparation ends, and at the end of a track the autoplay preference chooses between moving on
 * and pausing.
 */
package com.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.downloader.Song;

import java.io.IOException;
import java.util.ArrayList;

import vkontakte.mp3.music.NotificationListener;
import vkontakte.mp3.music.Preferences;
import vkontakte.mp3.music.R;

public final class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener
{
	private static final String CHANNEL = "player";
	private static final int NOTIFICATION_ID = 1;
	private static PlayerManager instance;
	private final String tag = getClass().getName();
	private final Context context;
	private final NotificationManager notificationManager;
	private MediaPlayer player;
	private ArrayList<Song> songs;
	private int index;
	private boolean prepared, paused;

	private PlayerManager(Context context)
	{
		// The application context is kept, so the long-lived singleton holds no activity.
		this.context = context.getApplicationContext();
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26)
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
					this.context.getString(R.string.player_channel), NotificationManager.IMPORTANCE_LOW));
	}

	public static synchronized PlayerManager getInstance(Context context)
	{
		if (instance == null)
			instance = new PlayerManager(context);
		return instance;
	}

	/** Plays the song at index in the list; next and previous go on through that list. */
	public void play(ArrayList<Song> songs, int index)
	{
		this.songs = songs;
		play(index);
	}

	private void play(int index)
	{
		release();
		this.index = index;
		// Reset for the new track; a toggle made while it prepares is then honoured by onPrepared.
		prepared = paused = false;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try
		{
			player.setDataSource(songs.get(index).url);
			player.prepareAsync();
		}
		catch (IOException e)
		{
			Log.e(tag, "play", e);
		}
		showNotification();
	}

	public void play()
	{
		// Before any player exists, or after close released it, this replays the current index.
		if (player == null)
		{
			play(index);
			return;
		}
		// Toggles before checking prepared, so a press during preparation only records the choice,
		// and onPrepared then leaves the track stopped.
		paused = !paused;
		if (prepared && paused)
			player.pause();
		else if (prepared)
			player.start();
		showNotification();
	}

	public void next()
	{
		// Wraps around: with 5 songs, next from index 4 goes to 0.
		play((index + 1) % songs.size());
	}

	public void previous()
	{
		// Adding size before subtracting keeps the value non-negative: with 5 songs, previous from
		// 0 gives (0 + 5 - 1) % 5 = 4.
		play((index + songs.size() - 1) % songs.size());
	}

	public void close()
	{
		release();
		notificationManager.cancel(CHANNEL, NOTIFICATION_ID);
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		prepared = true;
		if (!paused)
			mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Without autoplay set to 1, play toggles paused to true and pauses the finished track,
		// and the notification switches to the play button.
		if (Preferences.getInstance().prefs.getInt("autoplay", 0) == 1)
			next();
		else
			play();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		Log.e(tag, "onError " + what + " " + extra);
		// Returning true marks the error as handled, so MediaPlayer does not call onCompletion
		// afterwards.
		return true;
	}

	private void release()
	{
		if (player != null)
			player.release();
		player = null;
	}

	private void showNotification()
	{
		notificationManager.notify(CHANNEL, NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.ic_media_play)
				.setContentTitle(songs.get(index).title)
				.setOngoing(true)
				.addAction(android.R.drawable.ic_media_previous, context.getString(R.string.player_previous), action("prew"))
				.addAction(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause,
						context.getString(paused ? R.string.player_play : R.string.player_pause), action("play"))
				.addAction(android.R.drawable.ic_media_next, context.getString(R.string.player_next), action("next"))
				.addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.player_close),
						action("close"))
				.build());
	}

	private PendingIntent action(String action)
	{
		Intent intent = new Intent(context, NotificationListener.class).putExtra("action", action);
		// Using the action name's hash as request code keeps the four PendingIntents separate
		// instead of each overwriting the last.
		return PendingIntent.getBroadcast(context, action.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
