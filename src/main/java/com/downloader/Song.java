/*
 * Audio item with artist, length and lyrics id from the API.
 */
package com.downloader;

public final class Song extends AudioItem
{
	public String artist;
	public int duration;
	public long lyricsId;
}
