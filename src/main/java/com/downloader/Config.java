package com.downloader;

import com.listeners.RequestCallback;

import java.util.ArrayList;

import vkontakte.mp3.music.ICA;

public final class Config
{
	private static Config instance;

	public static synchronized Config getInstance()
	{
		if (instance == null)
			instance = new Config();
		return instance;
	}

	public void addCallback(RequestCallback callback)
	{
	}

	/** query null: the user's own music. */
	public void getMusic(String query, boolean nextPage, boolean refresh)
	{
	}

	/** query null: the user's own videos. */
	public void getVideos(String query, boolean nextPage)
	{
	}

	/** code 7000: all friends, 7001: friends online. */
	public void getFriends(int code)
	{
	}

	public void getVideoLink(Video video)
	{
	}

	public void getLyrics(Song song)
	{
	}

	public void notifyResult(ArrayList list, int code)
	{
	}

	public boolean hasPendingTask()
	{
		return false;
	}

	public void runPendingTask(ICA app)
	{
	}

	public static void setQuality(int quality)
	{
	}

	public static void setCacheOnWifi(int value)
	{
	}

	public static void setCacheOnMobile(int value)
	{
	}

	public static void setAutoPlay(int value)
	{
	}
}
