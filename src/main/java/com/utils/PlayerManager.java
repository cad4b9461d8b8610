package com.utils;

import android.content.Context;

public final class PlayerManager
{
	private static PlayerManager instance;

	public static synchronized PlayerManager getInstance(Context context)
	{
		if (instance == null)
			instance = new PlayerManager();
		return instance;
	}

	/** Plays the song at index in ICA's music list. */
	public void play(int index)
	{
	}

	public void play()
	{
	}

	public void next()
	{
	}

	public void previous()
	{
	}

	public void close()
	{
	}
}
