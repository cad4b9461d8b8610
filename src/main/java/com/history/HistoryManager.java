package com.history;

import com.downloader.MediaItem;

import java.util.ArrayList;

public final class HistoryManager
{
	private static HistoryManager instance;

	public static synchronized HistoryManager getInstance()
	{
		if (instance == null)
			instance = new HistoryManager();
		return instance;
	}

	/** 11: finished downloads, 12: cancelled or failed ones. */
	public void setTab(int tab)
	{
	}

	/** 101 newest first, 102 oldest first, 103 title A-Z, 104 title Z-A. */
	public void setSortOrder(int order)
	{
	}

	public void addItem(MediaItem item, int tab)
	{
	}

	/** The current tab's entries of typeOf's type (audio or video), in the sort order. */
	public ArrayList<MediaItem> getItems(MediaItem typeOf)
	{
		return new ArrayList<MediaItem>();
	}

	public void clearHistory(MediaItem typeOf, boolean onlyThis)
	{
	}
}
