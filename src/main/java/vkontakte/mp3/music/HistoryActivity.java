package vkontakte.mp3.music;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class HistoryActivity extends Activity
{
	int viewMode = 1;
	int tab = 11;
	BaseAdapter adapter;
	ImageView toggleView;

	public void refreshList()
	{
	}
}
