/*
 * Marks a media item as audio, for history typing and playback.
 */
package com.downloader;

public class AudioItem extends MediaItem
{
}
