package com.downloader;

public final class Friend
{
	public long id;
	public String name;
	public String photo;
	public boolean online;
}
