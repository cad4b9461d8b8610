/*
 * Issues remote API requests for music, videos, friends, video file links, lyrics and the user's
 * profile, and passes each outcome to every registered RequestCallback on the main thread. Each
 * public request builds a parameter map, then hands call a method name, a retry closure that
 * repeats the same request, a parser for the response and a failure handler. call checks for a
 * token and a connected network, fetches the URL on a new thread and parses the JSON. Results and
 * errors reach listeners only through tell. Paging offsets for music and video persist between
 * calls in musicCount and videoCount.
 */
package com.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.listeners.RequestCallback;
import com.utils.UrlUtils;
import com.utils.VideoLink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import vkontakte.mp3.music.ICA;
import vkontakte.mp3.music.Preferences;

public final class Config
{
	private static final String TAG = "Config";
	/**
	 * Items asked for per page; a next page starts where the stored count left off.
	 */
	private static final int PAGE = 10;
	private static Config instance;
	/**
	 * Bound to the main looper so listeners run on the UI thread even though responses arrive on
	 * worker threads.
	 */
	private final Handler handler;
	/**
	 * Listeners keyed by getId; addCallback keeps at most one per id.
	 */
	private final ArrayList<RequestCallback> callbacks;
	/**
	 * The last request that failed for lack of network while a token existed; a newer one
	 * overwrites it, so only one retry is ever held.
	 */
	private Runnable pendingTask;
	/**
	 * Items loaded so far for each list. This is the offset of the next nextPage request, and a
	 * first-page load resets it to that page's size.
	 */
	private int musicCount, videoCount;

	private Config()
	{
		handler = new Handler(Looper.getMainLooper());
		callbacks = new ArrayList<RequestCallback>();
	}

	public static synchronized Config getInstance()
	{
		if (instance == null)
			instance = new Config();
		return instance;
	}

	/** A callback with the id of one already registered takes its place. */
	public void addCallback(RequestCallback callback)
	{
		for (int i = 0; i < callbacks.size(); i++)
			if (callbacks.get(i).getId() == callback.getId())
			{
				callbacks.set(i, callback);
				return;
			}
		callbacks.add(callback);
	}

	/** query null: the user's own music. */
	public void getMusic(final String query, final boolean nextPage, final boolean refresh)
	{
		// Posted before call runs, and failures and results also go through the same main-thread
		// queue, so listeners always see started before completed or failed.
		tell(c -> c.onMusicRequestStarted());
		// A first page starts at 0; a next page starts at musicCount, e.g. 20 after two full
		// pages.
		final int offset = nextPage ? musicCount : 0;
		// params returns a LinkedHashMap, so the query string keeps insertion order and call can
		// append token fields to the same map.
		Map<String, String> params = query == null
				? params("owner_id", Preferences.getInstance().getUserId())
				: params("q", query);
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(PAGE));
		// The retry closure captures the same three arguments, so a pending retry repeats exactly
		// this request.
		call(query == null ? "audio.get" : "audio.search", params, () -> getMusic(query, nextPage, refresh),
				response ->
				{
					JSONArray items = ((JSONObject) response).getJSONArray("items");
					ArrayList<Song> list = new ArrayList<Song>();
					for (int i = 0; i < items.length(); i++)
					{
						JSONObject o = items.getJSONObject(i);
						Song song = new Song();
						song.id = o.getLong("id");
						song.artist = o.getString("artist");
						song.title = o.getString("title");
						song.duration = o.getInt("duration");
						// url and lyrics_id are optional: a missing url becomes an empty string
						// and a missing lyrics_id becomes 0, instead of throwing.
						song.url = o.optString("url");
						song.lyricsId = o.optLong("lyrics_id");
						list.add(song);
					}
					// Offset plus this page's size, e.g. offset 10 with 7 items returned gives 17
					// for the next page.
					musicCount = offset + list.size();
					// hasError is always false on this path; errors go to onMusicRequestFailed
					// with the reason and message from call.
					tell(c -> c.onMusicRequestCompleted(list, nextPage, refresh, false));
				},
				(reason, error) -> tell(c -> c.onMusicRequestFailed(reason, error, nextPage, refresh)));
	}

	/** query null: the user's own videos. */
	public void getVideos(final String query, final boolean nextPage)
	{
		// Unlike getMusic, no started event is sent. On failure the second argument is !nextPage:
		// true when a first page failed, false when a further page failed.
		final int offset = nextPage ? videoCount : 0;
		Map<String, String> params = query == null
				? params("owner_id", Preferences.getInstance().getUserId())
				: params("q", query);
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(PAGE));
		call(query == null ? "video.get" : "video.search", params, () -> getVideos(query, nextPage),
				response ->
				{
					JSONArray items = ((JSONObject) response).getJSONArray("items");
					ArrayList<Video> list = new ArrayList<Video>();
					for (int i = 0; i < items.length(); i++)
					{
						JSONObject o = items.getJSONObject(i);
						Video video = new Video();
						video.id = o.getLong("id");
						video.ownerId = o.getLong("owner_id");
						video.title = o.getString("title");
						video.duration = o.getInt("duration");
						list.add(video);
					}
					// Same paging rule as musicCount, but a separate counter, so loading music
					// pages never shifts the video offset.
					videoCount = offset + list.size();
					tell(c -> c.onVideoRequestCompleted(list, false, nextPage));
				},
				(reason, error) -> tell(c -> c.onVideoRequestFailed(reason, !nextPage)));
	}

	/** code 7000: all friends, 7001: friends online. */
	public void getFriends(final int code)
	{
		// The whole list is always fetched with online status; the code only decides the local
		// filter.
		call("friends.get", params("fields", "online"), () -> getFriends(code),
				response ->
				{
					JSONArray items = ((JSONObject) response).getJSONArray("items");
					ArrayList<Friend> list = new ArrayList<Friend>();
					for (int i = 0; i < items.length(); i++)
					{
						JSONObject o = items.getJSONObject(i);
						Friend friend = new Friend();
						friend.name = o.getString("first_name") + " " + o.getString("last_name");
						friend.online = o.optInt("online") == 1;
						// Code 7001 keeps only friends whose online field is 1; any other code,
						// such as 7000, keeps all of them.
						if (code != 7001 || friend.online)
							list.add(friend);
					}
					// An empty result, such as nobody online under 7001, is reported as a failure
					// with code 987 rather than as an empty list.
					if (list.isEmpty())
						tell(c -> c.onFriendsRequestFailed(987));
					else
						tell(c -> c.onMusicFriendsCompleted(list, code));
				},
				(reason, error) -> tell(c -> c.onFriendsRequestFailed(reason)));
	}

	public void getVideoLink(final Video video)
	{
		// The video is addressed as owner id, underscore, id: owner 5 and id 42 give 5_42.
		call("video.get", params("videos", video.ownerId + "_" + video.id), () -> getVideoLink(video),
				response ->
				{
					// Only the first returned item is read; its files object maps quality names to
					// file addresses.
					JSONObject files = ((JSONObject) response).getJSONArray("items").getJSONObject(0).getJSONObject("files");
					ArrayList<String> links = new ArrayList<String>();
					// The order is fixed and a missing quality keeps a null in its slot, so index
					// 0, 1 and 2 always mean 240, 360 and 480, and callers can pair links with
					// buttons by position.
					for (String quality : new String[] {"mp4_240", "mp4_360", "mp4_480"})
						links.add(files.has(quality) ? files.getString(quality) : null);
					tell(c -> c.onVideoLinkObtained(new VideoLink(video.title, links)));
				},
				(reason, error) -> tell(c -> c.onVideoLinkFailed()));
	}

	public void getLyrics(final Song song)
	{
		tell(c -> c.onLyricsStarted());
		call("audio.getLyrics", params("lyrics_id", String.valueOf(song.lyricsId)), () -> getLyrics(song),
				response ->
				{
					String text = ((JSONObject) response).getString("text");
					tell(c -> c.onLyricsCompleted(text));
				},
				(reason, error) -> tell(c -> c.onLyricsRequestFailed()));
	}

	/** For 9001 (a new login) the user's name and photo are saved first. */
	public void notifyResult(final ArrayList list, final int code)
	{
		// Any other code goes straight to listeners without a request.
		if (code != 9001)
		{
			tell(c -> c.onMusicFriendsCompleted(list, code));
			return;
		}
		// Listeners get the list on success and on failure alike, so finishing a login never
		// depends on the profile being saved.
		call("users.get", params("fields", "photo_100"), () -> notifyResult(list, code),
				response ->
				{
					// users.get answers with an array, unlike the list methods above, so the
					// response is cast to JSONArray.
					JSONObject user = ((JSONArray) response).getJSONObject(0);
					Preferences.getInstance().saveUsername(user.getString("first_name") + " " + user.getString("last_name"));
					Preferences.getInstance().saveAvatar(user.getString("photo_100"));
					tell(c -> c.onMusicFriendsCompleted(list, code));
				},
				(reason, error) -> tell(c -> c.onMusicFriendsCompleted(list, code)));
	}

	public boolean hasPendingTask()
	{
		return pendingTask != null;
	}

	public void runPendingTask(ICA app)
	{
		// Cleared before running, so a task that fails again for lack of network can register
		// itself as pending anew without being wiped afterwards.
		Runnable task = pendingTask;
		pendingTask = null;
		Log.d(TAG, "runPendingTask");
		task.run();
	}

	public static void setQuality(int quality)
	{
		store("sortm", quality);
	}

	public static void setCacheOnWifi(int value)
	{
		store("cacheonwifi", value);
	}

	public static void setCacheOnMobile(int value)
	{
		store("cacheonmobile", value);
	}

	public static void setAutoPlay(int value)
	{
		store("autoplay", value);
	}

	private static void store(String key, int value)
	{
		Preferences.getInstance().editor.putInt(key, value);
		Preferences.getInstance().editor.commit();
	}

	private static Map<String, String> params(String key, String value)
	{
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(key, value);
		return params;
	}

	/** Calls every registered callback on the main thread. */
	private void tell(final Call call)
	{
		handler.post(() ->
		{
			// Iterates over a copy, so a listener that calls addCallback during delivery does not
			// disturb the loop.
			for (RequestCallback callback : new ArrayList<RequestCallback>(callbacks))
				call.on(callback);
		});
	}

	/**
	 * Runs an API method on a worker thread. Without a token or a network it fails at once with -1; a request that
	 * failed for want of network is kept as the pending task (retry).
	 */
	private void call(final String method, final Map<String, String> params, Runnable retry, final Answer answer, final Failure failure)
	{
		String token = Preferences.getInstance().getAccessToken();
		ConnectivityManager cm = (ConnectivityManager) ICA.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without a token the request is not kept for retry; a missing network with a token
		// present saves it.
		if (token == null || network == null || !network.isConnected())
		{
			if (token != null)
				pendingTask = retry;
			// Here failure runs on the calling thread, and below on the worker thread; either way
			// listeners are reached only through tell.
			failure.on(-1, null);
			return;
		}
		// Added to the caller's map after the method's own parameters, so they come last in the
		// query string.
		params.put("access_token", token);
		params.put("v", "5.131");
		// The base address comes from the api_url preference if set, otherwise the built-in
		// default; buildUrl appends every parameter encoded.
		final String url = UrlUtils.buildUrl(Preferences.getInstance().prefs.getString("api_url", "https://api.vk.com/method/") + method, params);
		new Thread(() ->
		{
			try
			{
				InputStream in = new URL(url).openStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// Collects the whole body before decoding as UTF-8, so a character split across
				// two reads stays intact.
				for (int n; (n = in.read(buffer)) > 0; )
					body.write(buffer, 0, n);
				in.close();
				JSONObject json = new JSONObject(body.toString("UTF-8"));
				JSONObject error = json.optJSONObject("error");
				// An API error arrives as a normal response with an error object; its code and
				// message become the failure reason and text.
				if (error != null)
					failure.on(error.getInt("error_code"), error.optString("error_msg"));
				else
					answer.on(json.get("response"));
			}
			catch (IOException | JSONException e)
			{
				// Network and parse errors all collapse to reason -1 with no message, including a
				// JSONException thrown by an Answer.
				Log.e(TAG, method + " failed", e);
				failure.on(-1, null);
			}
		}).start();
	}

	/**
	 * Delivers one event to one listener; tell applies it to each.
	 */
	private interface Call
	{
		void on(RequestCallback callback);
	}

	/**
	 * Parses the response value, which is an object or an array depending on the method.
	 */
	private interface Answer
	{
		void on(Object response) throws JSONException;
	}

	/**
	 * reason is the API error code, or -1 for a missing token, no network, or a local I/O or parse
	 * error; error is the API message or null.
	 */
	private interface Failure
	{
		void on(int reason, String error);
	}
}
