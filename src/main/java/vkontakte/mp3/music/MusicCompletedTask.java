package vkontakte.mp3.music;

import com.downloader.Song;

import java.util.ArrayList;

final class MusicCompletedTask implements Runnable
{
	final MusicRequestListener owner;
	private final ArrayList<Song> list;
	private final boolean hasError, refresh, isFromUpdate;

	MusicCompletedTask(MusicRequestListener owner, ArrayList<Song> list, boolean hasError, boolean refresh, boolean isFromUpdate)
	{
		this.owner = owner;
		this.list = list;
		this.hasError = hasError;
		this.refresh = refresh;
		this.isFromUpdate = isFromUpdate;
	}

	@Override
	public void run()
	{
	}
}
