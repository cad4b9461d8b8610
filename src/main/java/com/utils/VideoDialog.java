package com.utils;

import java.util.ArrayList;

import vkontakte.mp3.music.ICActivity;

public final class VideoDialog
{
	public VideoDialog(ICActivity activity, VideoLink video, ArrayList<String> links, String primary, String secondary, String tertiary, String extra)
	{
	}

	public void setVisibilityMode(String mode)
	{
	}

	public void show()
	{
	}
}
