/*
 * Video item; its owner and id together address it for link lookup.
 */
package com.downloader;

public final class Video extends VideoItem
{
	public long ownerId;
	public int duration;
}
