/*
 * Shows a two-button dialog for one history entry. The positive button opens the entry's file in
 * an external viewer. The negative button deletes that entry from the history database and reloads
 * the activity's list.
 */
package com.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.downloader.AudioItem;
import com.downloader.MediaItem;
import com.history.HistoryManager;

import vkontakte.mp3.music.HistoryActivity;
import vkontakte.mp3.music.R;

public final class HistoryItemDialog implements DialogInterface.OnClickListener
{
	private final HistoryActivity activity;
	private final MediaItem item;

	public HistoryItemDialog(HistoryActivity activity, MediaItem item, int tab)
	{
		this.activity = activity;
		this.item = item;
	}

	public void show()
	{
		new AlertDialog.Builder(activity).setTitle(item.title).setPositiveButton(R.string.history_open, this)
				.setNegativeButton(R.string.history_delete, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_NEGATIVE)
		{
			// Passing true deletes by the item's database id alone, so only this row goes; the
			// list is reloaded afterwards so the row leaves the screen too.
			HistoryManager.getInstance().clearHistory(item, true);
			activity.refreshList();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + item.path), item instanceof AudioItem ? "audio/mp3" : "video/*");
		try
		{
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			// Reached when no installed app handles the view intent; the user gets a long toast
			// instead of a crash.
			Toast.makeText(activity, activity.getResources().getString(R.string.no_viewer), Toast.LENGTH_LONG).show();
		}
	}
}
