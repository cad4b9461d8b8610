/*
 * Applies a finished music page on ICActivity: a page from an update is appended to ICA's music
 * list, otherwise it replaces the list, and the activity then shows the full list.
 */
package vkontakte.mp3.music;

import com.downloader.Song;

import java.util.ArrayList;

final class MusicCompletedTask implements Runnable
{
	final MusicRequestListener owner;
	private final ArrayList<Song> list;
	private final boolean hasError, isFromUpdate;

	MusicCompletedTask(MusicRequestListener owner, ArrayList<Song> list, boolean hasError, boolean refresh, boolean isFromUpdate)
	{
		this.owner = owner;
		this.list = list;
		this.hasError = hasError;
		this.isFromUpdate = isFromUpdate;
	}

	@Override
	public void run()
	{
		ICA app = owner.activity.app;
		if (isFromUpdate)
			app.addMusicList(list);
		else
			app.setMusicList(list);
		// An empty page hides the footer, which ends paging, and appended pages keep the scroll
		// position.
		owner.activity.showResult(app.getMusicList(), list.isEmpty(), isFromUpdate, hasError);
	}
}
