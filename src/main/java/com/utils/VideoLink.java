/*
 * Pairs a video title with its quality links; getLinks returns the stored list itself, not a copy.
 */
package com.utils;

import java.util.ArrayList;

public final class VideoLink
{
	public final String title;
	private final ArrayList<String> links;

	public VideoLink(String title, ArrayList<String> links)
	{
		this.title = title;
		this.links = links;
	}

	/** The file address for each quality level, lowest first; null where the video has none. */
	public ArrayList<String> getLinks()
	{
		return links;
	}
}
