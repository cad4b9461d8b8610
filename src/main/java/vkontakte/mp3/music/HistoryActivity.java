/*
 * Lists history entries by title and wires the tab, view-toggle, clear, sort and item-click
 * controls to listener classes that each receive this activity. viewMode picks audio when 1 and
 * video otherwise; tab picks the history tab. HistoryManager keeps its own tab and sort state, so
 * the tab is set there before the first refreshList.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.downloader.AudioItem;
import com.downloader.MediaItem;
import com.downloader.VideoItem;
import com.history.HistoryManager;

public class HistoryActivity extends Activity
{
	int viewMode = 1;
	int tab = 11;
	ArrayAdapter<MediaItem> adapter;
	ImageView toggleView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		adapter = new ArrayAdapter<MediaItem>(this, android.R.layout.simple_list_item_1)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Reuses the stock one-line text row and replaces its text with the item's title.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).title);
				return view;
			}
		};
		ListView list = (ListView) findViewById(R.id.history_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new HistoryItemClickListener(this));
		toggleView = (ImageView) findViewById(R.id.history_toggle);
		toggleView.setOnClickListener(new HistoryViewToggleListener(this));
		findViewById(R.id.history_tab_one).setOnClickListener(new HistoryTabOneListener(this));
		findViewById(R.id.history_tab_two).setOnClickListener(new HistoryTabTwoListener(this));
		findViewById(R.id.history_clear).setOnClickListener(new HistoryActionListener(this));
		((Spinner) findViewById(R.id.history_sort)).setOnItemSelectedListener(new HistorySortSpinnerListener(this));
		HistoryManager.getInstance().setTab(tab);
		refreshList();
	}

	public void refreshList()
	{
		adapter.clear();
		// Reloads from the database on every call, using HistoryManager's current tab and sort
		// order rather than this activity's tab field.
		adapter.addAll(HistoryManager.getInstance().getItems(viewMode == 1 ? new AudioItem() : new VideoItem()));
	}
}
