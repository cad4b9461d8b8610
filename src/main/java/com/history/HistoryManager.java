package com.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.downloader.AudioItem;
import com.downloader.MediaItem;
import com.downloader.VideoItem;

import java.util.ArrayList;

import vkontakte.mp3.music.ICA;

public final class HistoryManager extends SQLiteOpenHelper
{
	private static final String[] ORDERS = {"date DESC, id DESC", "date, id", "title COLLATE NOCASE, id", "title COLLATE NOCASE DESC, id"};
	private static HistoryManager instance;
	private int tab = 11;
	private String order = ORDERS[0];

	private HistoryManager()
	{
		super(ICA.getInstance(), "history.db", null, 1);
	}

	public static synchronized HistoryManager getInstance()
	{
		if (instance == null)
			instance = new HistoryManager();
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, tab INTEGER, type INTEGER, title TEXT, url TEXT, path TEXT, date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	private static String type(MediaItem item)
	{
		return item instanceof VideoItem ? "2" : "1";
	}

	/** 11: finished downloads, 12: cancelled or failed ones. */
	public void setTab(int tab)
	{
		this.tab = tab;
	}

	/** 101 newest first, 102 oldest first, 103 title A-Z, 104 title Z-A. */
	public void setSortOrder(int order)
	{
		this.order = ORDERS[order - 101];
	}

	public void addItem(MediaItem item, int tab)
	{
		ContentValues values = new ContentValues();
		values.put("tab", tab);
		values.put("type", type(item));
		values.put("title", item.title);
		values.put("url", item.url);
		values.put("path", item.path);
		values.put("date", System.currentTimeMillis());
		getWritableDatabase().insert("history", null, values);
	}

	/** The current tab's entries of typeOf's type (audio or video), in the sort order. */
	public ArrayList<MediaItem> getItems(MediaItem typeOf)
	{
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();
		Cursor cursor = getReadableDatabase().query("history", new String[] {"id", "title", "url", "path", "date"},
				"tab = ? AND type = ?", new String[] {String.valueOf(tab), type(typeOf)}, null, null, order);
		while (cursor.moveToNext())
		{
			MediaItem item = typeOf instanceof VideoItem ? new VideoItem() : new AudioItem();
			item.id = cursor.getLong(0);
			item.title = cursor.getString(1);
			item.url = cursor.getString(2);
			item.path = cursor.getString(3);
			item.date = cursor.getLong(4);
			items.add(item);
		}
		cursor.close();
		return items;
	}

	public void clearHistory(MediaItem typeOf, boolean onlyThis)
	{
		if (onlyThis)
			getWritableDatabase().delete("history", "id = ?", new String[] {String.valueOf(typeOf.id)});
		else
			getWritableDatabase().delete("history", "tab = ? AND type = ?", new String[] {String.valueOf(tab), type(typeOf)});
	}
}
