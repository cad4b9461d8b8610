package vkontakte.mp3.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.downloader.AudioItem;
import com.downloader.MediaItem;
import com.downloader.VideoItem;
import com.history.HistoryManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest
{
	private HistoryActivity activity;

	@Before
	public void downloads() throws Exception
	{
		Field f = HistoryManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		add(new AudioItem(), "b", 11);
		add(new AudioItem(), "C", 11);
		add(new AudioItem(), "a", 11);
		add(new VideoItem(), "v", 11);
		add(new AudioItem(), "f", 12);
		add(new VideoItem(), "w", 12);
		activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
	}

	private static void add(MediaItem item, String title, int tab)
	{
		item.title = title;
		item.path = "/sdcard/" + title;
		HistoryManager.getInstance().addItem(item, tab);
	}

	private String shown()
	{
		shadowOf(Looper.getMainLooper()).idle();
		String titles = "";
		for (int i = 0; i < activity.adapter.getCount(); i++)
			titles += activity.adapter.getItem(i).title;
		return titles;
	}

	private void click(int id)
	{
		activity.findViewById(id).performClick();
	}

	private static void press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int icon()
	{
		return shadowOf(activity.toggleView.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsByTabTypeAndSortOrder()
	{
		assertEquals("aCb", shown());
		Spinner sort = activity.findViewById(R.id.history_sort);
		String[] orders = {"bCa", "abC", "Cba", "aCb"};
		for (int i = 0; i < 4; i++)
		{
			sort.setSelection((i + 1) % 4);
			assertEquals(orders[i], shown());
		}
		click(R.id.history_toggle);
		assertEquals(2, activity.viewMode);
		assertEquals(R.drawable.history_video, icon());
		assertEquals("v", shown());
		click(R.id.history_tab_two);
		assertEquals("w", shown());
		click(R.id.history_toggle);
		assertEquals(R.drawable.history_audio, icon());
		assertEquals("f", shown());
		click(R.id.history_tab_one);
		assertEquals("aCb", shown());
	}

	@Test
	public void rowDialogOpensAndDeletesOneEntry()
	{
		ListView list = activity.findViewById(R.id.history_list);
		list.performItemClick(null, 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("C", shadowOf(dialog).getTitle());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("file:///sdcard/C", open.getDataString());
		shadowOf(activity.getApplication()).checkActivities(true);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(2131427468), ShadowToast.getTextOfLatestToast());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("ab", shown());
	}

	@Test
	public void clearEmptiesOnlyTheShownType()
	{
		click(R.id.history_clear);
		assertEquals("", shown());
		click(R.id.history_toggle);
		assertEquals("v", shown());
		click(R.id.history_tab_two);
		click(R.id.history_toggle);
		assertEquals("f", shown());
	}
}
