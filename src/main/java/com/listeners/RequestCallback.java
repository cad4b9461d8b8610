/*
 * Receives every result Config produces, one method per request outcome, always on the main
 * thread. getId lets Config replace an older listener that has the same id.
 */
package com.listeners;

import com.downloader.Friend;
import com.downloader.Song;
import com.downloader.Video;
import com.utils.VideoLink;

import java.util.ArrayList;

public interface RequestCallback
{
	void onMusicRequestCompleted(ArrayList<Song> list, boolean isFromUpdate, boolean refresh, boolean hasError);

	void onMusicRequestStarted();

	int getId();

	void onLyricsStarted();

	void onLyricsCompleted(String lyrics);

	void onMusicRequestFailed(int reason, String error, boolean isScrolled, boolean isSwipedUp);

	void onLyricsRequestFailed();

	void onVideoRequestCompleted(ArrayList<Video> list, boolean hasError, boolean inBackground);

	void onVideoRequestFailed(int errType, boolean showProgress);

	void onVideoLinkFailed();

	void onVideoLinkObtained(VideoLink video);

	/**
	 * Also used for login results from Config.notifyResult, where the list and code come from the
	 * caller unchanged.
	 */
	void onMusicFriendsCompleted(ArrayList<Friend> list, int reason);

	void onFriendsRequestFailed(int reason);
}
