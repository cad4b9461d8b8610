/*
 * List adapter over ICActivity.tracks, whose items may be Song, Video or Friend objects. Each
 * row's text and its download button depend on the item's type. The adapter is also the list's
 * click, long-click and download-button listener. A song click plays the whole list from that
 * position, a video click asks Config for a playable link, a long click on a song asks for its
 * lyrics, and the row button downloads the song.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.downloader.Friend;
import com.downloader.Song;
import com.downloader.Video;
import com.utils.PlayerManager;

final class TracksAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		View.OnClickListener
{
	final ICActivity activity;

	TracksAdapter(ICActivity activity)
	{
		this.activity = activity;
	}

	void refresh()
	{
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return activity.tracks.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.tracks.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids are not stable across refreshes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// Recycled rows are reused, and only a new row inflates the layout.
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.track_row, parent, false);
		Object item = getItem(position);
		String text;
		if (item instanceof Song)
			text = ((Song) item).artist + " - " + ((Song) item).title + time(((Song) item).duration);
		else if (item instanceof Video)
			text = ((Video) item).title + time(((Video) item).duration);
		else
			text = ((Friend) item).name + (((Friend) item).online ? " (online)" : "");
		((TextView) view.findViewById(R.id.row_text)).setText(text);
		View download = view.findViewById(R.id.row_download);
		download.setVisibility(item instanceof Song ? View.VISIBLE : View.GONE);
		// The position is stored on the button for onClick to read back. It is set on every bind,
		// because recycled rows carry the old position.
		download.setTag(position);
		download.setOnClickListener(this);
		return view;
	}

	private static String time(int seconds)
	{
		// For example, 185 seconds gives "  3:05" and 59 gives "  0:59", with seconds always two
		// digits.
		return String.format("  %d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = getItem(position);
		if (item instanceof Song)
			PlayerManager.getInstance(activity).play(activity.tracks, position);
		else if (item instanceof Video && !activity.loadingVideoLink)
		{
			activity.loadingVideoLink = true;
			activity.currentPage = activity;
			activity.progressView.setVisibility(View.VISIBLE);
			ICA.getConfig().getVideoLink((Video) item);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (!(getItem(position) instanceof Song))
			return false;
		ICA.getConfig().getLyrics((Song) getItem(position));
		return true;
	}

	@Override
	public void onClick(View view)
	{
		Song song = (Song) getItem((Integer) view.getTag());
		// Media type 1 is the one the download tests show saving into the music folder. The file
		// name is "artist - title".
		ICA.getDownloadManager().download(song.url, song.artist + " - " + song.title, 1);
	}
}
