/*
 * Robolectric tests of Config's network requests. setUp registers a dynamic proxy that captures
 * every RequestCallback call, and await looks the calls up by method name. Each test sends a
 * request and then checks the arguments Config passed back. The tests cover the login web page
 * saving token and profile, music search paging and refresh, friends lists, lyrics, videos and
 * video links, failure codes, and a request that is retried once the network returns.
 */
package vkontakte.mp3.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.downloader.Config;
import com.downloader.Friend;
import com.downloader.Song;
import com.downloader.Video;
import com.listeners.RequestCallback;
import com.utils.VideoLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	/**
	 * Keeps only the latest arguments per method name, and await removes the entry it returns.
	 */
	private final Map<String, Object[]> calls = new HashMap<>();
	private final Config config = Config.getInstance();
	private final Preferences prefs = Preferences.getInstance();

	@Before
	public void setUp()
	{
		TestSupport.standIn();
		config.addCallback((RequestCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {RequestCallback.class},
				(proxy, method, args) ->
				{
					// getId has a primitive int return type, so the proxy must return a number
					// here; a null would fail when unboxed.
					if (method.getName().equals("getId"))
						return 77;
					// Every other call records its arguments and returns null, which suits void
					// callback methods.
					calls.put(method.getName(), args);
					return null;
				}));
	}

	/** The arguments of the callback's next call of that method. */
	private Object[] await(String method) throws Exception
	{
		// Removing the entry means a later await of the same method waits for a new call rather
		// than reusing this one.
		TestSupport.waitFor(() -> calls.containsKey(method));
		return calls.remove(method);
	}

	@Test
	public void loginPageSavesTokenAndProfile() throws Exception
	{
		WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
		WebView web = activity.findViewById(2131362044);
		// Fetches the login page without following redirects, then hands its Location header to
		// the WebViewClient as if the WebView had navigated there.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertEquals("5001", prefs.getUserId());
		// A successful login is followed by a friends callback whose second argument is 9001.
		assertEquals(9001, await("onMusicFriendsCompleted")[1]);
		assertEquals("Anna Smirnova", prefs.getUsername());
		assertTrue(prefs.getAvatar().endsWith("/media/avatar.png"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchPagesAndRefreshes() throws Exception
	{
		TestSupport.login();
		config.getMusic("night", false, false);
		Object[] first = await("onMusicRequestCompleted");
		// The first page of "night" has 10 songs, and its second argument is false.
		assertEquals(10, ((ArrayList) first[0]).size());
		assertEquals(false, first[1]);
		config.getMusic("night", true, false);
		Object[] next = await("onMusicRequestCompleted");
		assertEquals("Goods Yard", ((ArrayList<Song>) next[0]).get(0).title);
		// The next page has 3 songs and reports true. A refresh then starts again at "Platform
		// One", with its third argument true.
		assertEquals(3, ((ArrayList) next[0]).size());
		assertEquals(true, next[1]);
		config.getMusic("night", false, true);
		Object[] again = await("onMusicRequestCompleted");
		assertEquals("Platform One", ((ArrayList<Song>) again[0]).get(0).title);
		assertEquals(true, again[2]);
		config.getMusic(null, false, false);
		// A null query returns the user's own list of 7 songs.
		assertEquals(7, ((ArrayList) await("onMusicRequestCompleted")[0]).size());
	}

	@Test
	public void allFriendsAndOnlineOnly() throws Exception
	{
		TestSupport.login();
		config.getFriends(7000);
		// Code 7000 returns all 3 friends. Code 7001 echoes 7001 back and returns only the 2 who
		// are online.
		assertEquals(3, ((ArrayList) await("onMusicFriendsCompleted")[0]).size());
		config.getFriends(7001);
		Object[] online = await("onMusicFriendsCompleted");
		assertEquals(7001, online[1]);
		assertEquals(2, ((ArrayList) online[0]).size());
		for (Friend f : (ArrayList<Friend>) online[0])
			assertTrue(f.name, f.online);
	}

	@Test
	public void lyricsVideosAndVideoLinks() throws Exception
	{
		TestSupport.login();
		Song song = new Song();
		song.lyricsId = 1;
		config.getLyrics(song);
		assertTrue(((String) await("onLyricsCompleted")[0]).startsWith("Lights along"));
		config.getVideos(null, false);
		ArrayList<Video> videos = (ArrayList<Video>) await("onVideoRequestCompleted")[0];
		assertEquals(2, videos.size());
		config.getVideoLink(videos.get(1));
		ArrayList<String> links = ((VideoLink) await("onVideoLinkObtained")[0]).getLinks();
		// Links are indexed by quality: for this video, index 0 ends in 240 and index 2 in 480.
		// For the river result, index 2 is null.
		assertTrue(links.get(0).endsWith("v22_240.mp4") && links.get(2).endsWith("v22_480.mp4"));
		config.getVideos("river", false);
		config.getVideoLink(((ArrayList<Video>) await("onVideoRequestCompleted")[0]).get(0));
		assertNull(((VideoLink) await("onVideoLinkObtained")[0]).getLinks().get(2));
	}

	@Test
	public void badTokenGivesFiveAndNoTokenMinusOne() throws Exception
	{
		prefs.saveCredentials("bad", "5001");
		config.getMusic("night", false, false);
		// A rejected token fails with code 5. With no token at all, the request fails with -1 and
		// no pending task is kept.
		assertEquals(5, await("onMusicRequestFailed")[0]);
		prefs.saveCredentials(null, null);
		config.getFriends(7000);
		assertEquals(-1, await("onFriendsRequestFailed")[0]);
		assertFalse(config.hasPendingTask());
	}

	@Test
	public void searchFailedOfflineRunsAgainWhenNetworkReturns() throws Exception
	{
		TestSupport.login();
		ICA app = (ICA) RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		config.getMusic("night", false, false);
		// Offline, the music request fails with -1 but stays pending for a later retry.
		assertEquals(-1, await("onMusicRequestFailed")[0]);
		assertTrue(config.hasPendingTask());
		shadowOf(cm).setActiveNetworkInfo(connected);
		app.addActivity(Robolectric.buildActivity(ICActivity.class).get());
		// The connectivity broadcast with a connected network makes Config re-run the pending
		// search. It delivers 10 songs and leaves nothing pending.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", connected));
		assertEquals(10, ((ArrayList) await("onMusicRequestCompleted")[0]).size());
		assertFalse(config.hasPendingTask());
	}
}
