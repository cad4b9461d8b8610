package com.dialogs;

import com.downloader.MediaItem;

import vkontakte.mp3.music.HistoryActivity;

public final class HistoryItemDialog
{
	public HistoryItemDialog(HistoryActivity activity, MediaItem item, int tab)
	{
	}

	public void show()
	{
	}
}
