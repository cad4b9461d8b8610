/*
 * One friend's display name and online flag, filled by Config.getFriends.
 */
package com.downloader;

public final class Friend
{
	public String name;
	public boolean online;
}
