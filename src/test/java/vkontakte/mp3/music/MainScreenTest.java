/*
 * Tests ICActivity under Robolectric against the local VkApiServer from TestSupport. start logs
 * in, swaps in a chosen user id that selects that server's prepared data, builds the activity and
 * waits until both the loading and load-more views are hidden. Every click and search helper ends
 * with that same wait, so assertions run only after the list has settled. Started activities are
 * read from a queue, one per call, in launch order. The tests cover the drawer sections, friends,
 * search paging and refresh, playback, downloads, lyrics, video qualities, and error handling.
 */
package vkontakte.mp3.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.downloader.Friend;
import com.downloader.Song;
import com.downloader.Video;
import com.utils.FileNameUtils;
import com.utils.PlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	/**
	 * Keeps the token that login obtained but replaces the user id. The same token then loads
	 * another user's data: "5001" lists 7 songs, "5002" has videos, and "5004" makes the first
	 * load fail.
	 */
	private static ICActivity start(String userId) throws Exception
	{
		TestSupport.login();
		Preferences p = Preferences.getInstance();
		p.saveCredentials(p.getAccessToken(), userId);
		ICActivity a = Robolectric.buildActivity(ICActivity.class).setup().get();
		idle(a);
		return a;
	}

	/**
	 * Loading counts as done only when both views are GONE. waitFor throws after about 10 seconds
	 * if they never are.
	 */
	private static void idle(ICActivity a) throws Exception
	{
		TestSupport.waitFor(() -> a.loadingLayout.getVisibility() == View.GONE && a.loadMoreView.getVisibility() == View.GONE);
	}

	private static void click(ICActivity a, int id) throws Exception
	{
		a.findViewById(id).performClick();
		idle(a);
	}

	/** Runs the drawer's slide, which moves only while the view is drawn. */
	private static void settle(ICActivity a)
	{
		// Thirty steps of 20 ms give the drawer 600 ms of clock time. computeScroll is called by
		// hand after each step because that call is what advances the slide when nothing is drawn.
		for (int i = 0; i < 30; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			a.drawerLayout.computeScroll();
		}
	}

	private static String started(ICActivity a)
	{
		// getNextStartedActivity removes the intent it returns, so two calls in a row check two
		// separate launches. If none is queued, the call fails with a null pointer.
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	private static View find(Dialog d, String text)
	{
		ArrayList<View> views = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
		// The first match is returned, and an index error follows if nothing matches.
		d.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views.get(0);
	}

	/**
	 * Submitting through setQuery with true fires the search view's query listener just as the
	 * keyboard's search key would.
	 */
	private static void search(ICActivity a, String query) throws Exception
	{
		((SearchView) a.searchItem.getActionView()).setQuery(query, true);
		idle(a);
	}

	@Test
	public void startShowsMyMusicAndDrawerOpensEachSection() throws Exception
	{
		ICActivity a = start("5001");
		assertEquals(7, a.tracks.size());
		assertEquals(View.VISIBLE, a.adView.getVisibility());
		Toolbar toolbar = a.findViewById(R.id.toolbar);
		ArrayList<View> nav = new ArrayList<>();
		// The toolbar's navigation button is found through its content description, which the
		// toolbar itself reports.
		toolbar.findViewsWithText(nav, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		nav.get(0).performClick();
		settle(a);
		assertTrue(a.drawerLayout.isDrawerOpen(a.drawerView));
		// Choosing section two closes the drawer and switches to video: 2 items, the title
		// "Video", and the music layout swapped for the video layout.
		click(a, R.id.menu_two);
		settle(a);
		assertFalse(a.drawerLayout.isDrawerOpen(a.drawerView));
		assertEquals(2, a.tracks.size());
		assertEquals("Video", a.titleItem.getTitle());
		assertEquals(View.GONE, a.musicLayout.getVisibility());
		assertEquals(View.VISIBLE, a.videoLayout.getVisibility());
		// Friends replace the list with Friend items: all friends gives 3, online friends gives 2.
		click(a, R.id.friends_all);
		assertEquals(3, a.tracks.size());
		assertTrue(a.tracks.get(0) instanceof Friend);
		assertEquals(View.VISIBLE, a.friendsLayout.getVisibility());
		click(a, R.id.friends_online);
		assertEquals(2, a.tracks.size());
		click(a, R.id.menu_three);
		// Section three launches HistoryActivity. Each of settings_row and settings_button
		// launches SettingsActivity, so two settings intents are queued and both are consumed
		// below.
		assertEquals(".HistoryActivity", started(a));
		click(a, R.id.settings_row);
		click(a, R.id.settings_button);
		assertEquals(".SettingsActivity", started(a));
		assertEquals(".SettingsActivity", started(a));
	}

	@Test
	public void drawerHeaderShowsTheLoggedInUser() throws Exception
	{
		ICActivity a = start("5001");
		ICA.getConfig().notifyResult(null, 9001);
		// The header's name arrives asynchronously, so the test polls for it rather than checking
		// at once.
		TestSupport.waitFor(() -> a.usernameView.getText().toString().equals("Anna Smirnova"));
		click(a, R.id.avatar);
		assertEquals(a.getString(2131427486), ShadowToast.getTextOfLatestToast());
		// The avatar tap only shows a toast; the 7-song list stays as it was.
		assertEquals(7, a.tracks.size());
	}

	@Test
	public void finishActivitiesFinishesEachMainScreen() throws Exception
	{
		ICActivity one = start("5001"), two = start("5001");
		// Both main screens must be finishing afterwards, and no top activity may remain.
		ICA.getInstance().finishActivities();
		assertTrue(one.isFinishing() && two.isFinishing());
		assertEquals(null, ICA.getInstance().getTopActivity());
	}

	@Test
	public void withoutTokenNorCardTheScreenOffersLoginThenListsFriends() throws Exception
	{
		// With the card removed and no token saved, setup launches WebActivity and then
		// NoSDCardActivity, in that order.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ICActivity a = Robolectric.buildActivity(ICActivity.class).setup().get();
		assertEquals(".WebActivity", started(a));
		assertEquals(".NoSDCardActivity", started(a));
		click(a, R.id.friends_all);
		// Without a token, friends opens a dialog. Its login button starts WebActivity and
		// dismisses the dialog. After a real login the same tap lists the 3 friends.
		assertTrue(a.dialog.isShowing());
		a.dialog.findViewById(R.id.login_button).performClick();
		assertEquals(".WebActivity", started(a));
		assertFalse(a.dialog.isShowing());
		TestSupport.login();
		click(a, R.id.friends_all);
		assertEquals(3, a.tracks.size());
		NoSDCardActivity n = Robolectric.buildActivity(NoSDCardActivity.class).setup().get();
		// The close button of NoSDCardActivity finishes that screen.
		n.findViewById(R.id.no_sdcard_close).performClick();
		assertTrue(n.isFinishing());
	}

	@Test
	public void searchPagesRefreshesAndAnswersAnEmptySearch() throws Exception
	{
		ICActivity a = start("5001");
		search(a, "night trains");
		// The first page holds 10 songs. Selecting row 9, the last one, makes the list load more,
		// up to 12. onRefresh reloads from the first page, back to 10. A query with no results
		// leaves 0 rows and shows the search panel.
		assertEquals(10, a.tracks.size());
		((ListView) a.tracksContainer).setSelection(9);
		TestSupport.waitFor(() -> a.tracks.size() == 12 && a.loadMoreView.getVisibility() == View.GONE);
		a.onRefresh();
		idle(a);
		assertEquals(10, a.tracks.size());
		search(a, "no such song");
		assertEquals(0, a.tracks.size());
		assertEquals(View.VISIBLE, a.searchPanel.getVisibility());
	}

	/**
	 * Reads the expected bytes from the source URL. It then polls until the saved file, named
	 * through FileNameUtils.sanitize, reaches that length, and compares the contents in full.
	 */
	private static void awaitFile(File dir, String name, String url) throws Exception
	{
		byte[] expected;
		try (InputStream in = new URL(url).openStream())
		{
			expected = in.readAllBytes();
		}
		File file = new File(dir, FileNameUtils.sanitize(name));
		TestSupport.waitFor(() -> file.length() == expected.length);
		assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void songRowPlaysAfterAFailedSearchAndItsIconDownloadsKeepingThePlayer() throws Exception
	{
		// Clearing the PlayerManager singleton forces a new MediaPlayer, which the create listener
		// below captures in player[0].
		ReflectionHelpers.setStaticField(PlayerManager.class, "instance", null);
		ICActivity a = start("5001");
		Song song = (Song) a.tracks.get(1);
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
		// ShadowMediaPlayer needs media info for each data source it prepares. Here the song's URL
		// gets a 60-second track.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ConnectivityManager connectivity = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The network is removed only for the search, so the search fails and the list keeps the
		// user's songs. It is restored before the tap, so tracks.get(1) is still the song the
		// player must receive.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		search(a, "night");
		shadowOf(connectivity).setActiveNetworkInfo(network);
		ListView list = (ListView) a.tracksContainer;
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The idle lets the player's preparation finish, so by the asserts it holds the song's URL
		// and is playing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DataSource.toDataSource(song.url), shadowOf(player[0]).getDataSource());
		assertTrue(player[0].isPlaying());
		// Row 2's download icon saves track 2 to the music folder as "artist - title.mp3". Once it
		// finishes, a single notification is left, and its title is the playing song, so the
		// download did not disturb the player.
		list.getChildAt(2).findViewById(R.id.row_download).performClick();
		Song other = (Song) a.tracks.get(2);
		awaitFile(ICA.getMusicDir(), other.artist + " - " + other.title + ".mp3", other.url);
		NotificationManager notifications = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.waitFor(() -> shadowOf(notifications).size() == 1);
		assertEquals(song.title, shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void longPressShowsLyricsOrTheirLack() throws Exception
	{
		ICActivity a = start("5001");
		ListView list = (ListView) a.tracksContainer;
		// A long press on row 0 shows a dialog whose message starts with that song's lyrics, and
		// it leaves the refresh spinner off. Row 1 has no lyrics, so the test waits for a toast
		// instead.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertTrue(text.getText().toString().startsWith("Lights along the platform"));
		assertFalse(a.refreshLayout.isRefreshing());
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		TestSupport.waitFor(() -> a.getString(2131427427).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void videoTapOffersItsQualities() throws Exception
	{
		ICActivity a = start("5002");
		click(a, R.id.menu_two);
		ListView list = (ListView) a.tracksContainer;
		list.performItemClick(list.getChildAt(0), 0, 0);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		// In the quality dialog of user 5002's first video, the third child of the "Low" row is
		// INVISIBLE.
		assertEquals(View.INVISIBLE, ((ViewGroup) find(d, "Low").getParent()).getChildAt(2).getVisibility());
		// The expected Medium link is read from the video dialog's private links list at index 1.
		// Tapping Medium must close the dialog and save that link to the video folder as
		// "title.mp4".
		String medium = ReflectionHelpers.<ArrayList<String>>getField(a.videoDialog, "links").get(1);
		find(d, "Medium").performClick();
		assertFalse(d.isShowing());
		awaitFile(ICA.getVideoDir(), ((Video) a.tracks.get(0)).title + ".mp4", medium);
		search(a, "paper");
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Waits until the latest dialog is a new object, not the one shown for the first video.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != d);
		View high = find(ShadowDialog.getLatestDialog(), "High");
		// For the "paper" result, High is visible but disabled, and the progress view is hidden
		// once the dialog is up.
		assertTrue(high.getVisibility() == View.VISIBLE && !high.isEnabled());
		assertEquals(View.GONE, a.progressView.getVisibility());
	}

	@Test
	public void failuresShowTheirViewsToastsAndLoginPage() throws Exception
	{
		ICActivity a = start("5004");
		// User 5004's load fails with the error view shown and a toast.
		assertEquals(View.VISIBLE, a.errorView.getVisibility());
		assertEquals(a.getString(2131427398), ShadowToast.getTextOfLatestToast());
		// An "expired" token makes the next load hide the error view, show another toast and start
		// WebActivity to log in again.
		Preferences.getInstance().saveCredentials("expired", "5001");
		click(a, R.id.menu_one);
		assertEquals(View.GONE, a.errorView.getVisibility());
		assertEquals(a.getString(2131427396), ShadowToast.getTextOfLatestToast());
		assertEquals(".WebActivity", started(a));
		a.app.notifyNetworkListeners(false, false);
		assertEquals(a.getString(2131427425), ShadowToast.getTextOfLatestToast());
		// Error 14 shows a dialog whose message is the text passed in.
		new MusicRequestListener(a).onMusicRequestFailed(14, "Enter the captcha", false, false);
		TextView captcha = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals("Enter the captcha", captcha.getText().toString());
	}
}
