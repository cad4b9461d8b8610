/*
 * Marks a media item as video, stored with history type 2.
 */
package com.downloader;

public class VideoItem extends MediaItem
{
}
