/*
 * Offers one button per video quality; a click downloads that quality's file as a video and closes
 * the dialog. Buttons are built in list order, so button i, its tag and links.get(i) all refer to
 * the same quality. Qualities without a link start disabled, and the saved quality preference is
 * drawn bold.
 */
package com.utils;

import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import vkontakte.mp3.music.ICA;
import vkontakte.mp3.music.ICActivity;
import vkontakte.mp3.music.Preferences;

public final class VideoDialog implements View.OnClickListener
{
	private final VideoLink video;
	private final ArrayList<String> links;
	private final LinearLayout buttons;
	private final AlertDialog dialog;

	public VideoDialog(ICActivity activity, VideoLink video, ArrayList<String> links, String primary, String secondary, String tertiary, String extra)
	{
		this.video = video;
		this.links = links;
		buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.VERTICAL);
		// primary becomes the title; these three label the buttons and pair with links by
		// position, so links needs at least three entries.
		String[] labels = {secondary, tertiary, extra};
		for (int i = 0; i < labels.length; i++)
		{
			Button button = new Button(activity);
			button.setText(labels[i]);
			button.setTag(i);
			button.setEnabled(links.get(i) != null);
			button.setTypeface(null, i == Preferences.getInstance().getQuality() ? Typeface.BOLD : Typeface.NORMAL);
			button.setOnClickListener(this);
			buttons.addView(button);
		}
		dialog = new AlertDialog.Builder(activity).setTitle(primary).setMessage(video.title).setView(buttons).create();
	}

	/** "INVISIBLE" hides the buttons of the qualities the video lacks; "VISIBLE" shows them disabled. */
	public void setVisibilityMode(String mode)
	{
		// Only buttons whose link is null are touched; the others keep their visibility.
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (links.get(i) == null)
				buttons.getChildAt(i).setVisibility(mode.equals("INVISIBLE") ? View.INVISIBLE : View.VISIBLE);
	}

	public void show()
	{
		dialog.show();
	}

	@Override
	public void onClick(View view)
	{
		// The tag holds the button's position, which picks the link; media type 2 saves it as
		// video.
		ICA.getDownloadManager().download(links.get((Integer) view.getTag()), video.title, 2);
		dialog.dismiss();
	}
}
