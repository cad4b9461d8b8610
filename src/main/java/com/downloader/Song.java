package com.downloader;

public final class Song extends AudioItem
{
	public long ownerId;
	public String artist;
	public int duration;
	public long lyricsId;
}
