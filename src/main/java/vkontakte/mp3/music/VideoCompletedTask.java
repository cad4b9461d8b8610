/*
 * Applies a finished video page on ICActivity: a page loaded in the background is appended to
 * ICA's video list, otherwise it replaces the list, and the full list is shown.
 */
package vkontakte.mp3.music;

import com.downloader.Video;

import java.util.ArrayList;

final class VideoCompletedTask implements Runnable
{
	final MusicRequestListener owner;
	private final ArrayList<Video> list;
	private final boolean inBackground, hasError;

	VideoCompletedTask(MusicRequestListener owner, ArrayList<Video> list, boolean inBackground, boolean hasError)
	{
		this.owner = owner;
		this.list = list;
		this.inBackground = inBackground;
		this.hasError = hasError;
	}

	@Override
	public void run()
	{
		ICA app = owner.activity.app;
		if (inBackground)
			app.addVideoList(list);
		else
			app.setVideoList(list);
		// An empty page hides the footer and ends paging. Background pages are treated as
		// appended, so the scroll position stays.
		owner.activity.showResult(app.getVideoList(), list.isEmpty(), inBackground, hasError);
	}
}
