package vkontakte.mp3.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class TracksAdapter extends BaseAdapter
{
	final ICActivity activity;

	TracksAdapter(ICActivity activity)
	{
		this.activity = activity;
	}

	void refresh()
	{
	}

	@Override
	public int getCount()
	{
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return null;
	}
}
