/*
 * Shared fields of a downloadable file, which HistoryManager maps to rows.
 */
package com.downloader;

public class MediaItem
{
	public long id;
	public String title;
	public String url;
	public String path;
	public long date;
}
