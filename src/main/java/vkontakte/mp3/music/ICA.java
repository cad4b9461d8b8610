/*
 * Holds process-wide state as an Application: song, video and friend lists in memory, a stack of
 * open activities, network listeners, load flags, and lazily fetched singletons. onCreate connects
 * Preferences to its SharedPreferences and editor, reads the kbps flag, registers the connectivity
 * receiver and then publishes the static instance. getInstance, setKbps and other Preferences
 * users therefore depend on onCreate having run. Activities register through addActivity, and
 * refreshAccount launches WebActivity from the last one added. getMusicDir and getVideoDir return
 * null until createCacheDirectories has chosen and created the folders.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Log;

import com.accounts.AccountStore;
import com.downloader.Config;
import com.downloader.DownloadCache;
import com.downloader.DownloadManager;
import com.downloader.Friend;
import com.downloader.MediaHelper;
import com.downloader.Song;
import com.downloader.Video;
import com.listeners.NetworkListener;
import com.utils.Logger;

import java.io.File;
import java.util.ArrayList;

public class ICA extends Application
{
	private ArrayList<Song> musicList = new ArrayList<Song>();
	private ArrayList<Video> videoList = new ArrayList<Video>();
	private ArrayList<Friend> friendsList = new ArrayList<Friend>();
	/**
	 * isKbps mirrors the "kbps" preference: onCreate reads it and setKbps writes it back.
	 */
	private boolean loading = false, isKbps;
	Logger logger = Logger.getInstance();
	private AccountStore accountStore = null;
	private Preferences preferences = Preferences.getInstance();
	private String accountId = null;
	private String accountName = null;
	/**
	 * Both stay null until createCacheDirectories assigns them.
	 */
	private static File videoDir = null, musicDir = null;
	private int appId = 88118811;
    private int loadState;

	private static DownloadManager downloadManager = null;
	private static volatile DownloadCache downloadCache = null;
	private static ICA instance;

    private boolean ready;

    private MediaHelper mediaHelper;
	static Config config = null;
	int lastIp = -1;
	boolean connected = false;

  	  /**
  	   * Entries are unique by getId, which addListener enforces.
  	   */
  	  ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();
	  private static String tag;


	
	public final void refreshAccount()
	{
		Log.e("MusicIdolApplication", "zzzzzzICA.refreshAccountzzzzzzz");
		// Acts only when no access token is stored: it clears the cached account id and name and
		// opens WebActivity from the top activity, so at least one activity must be registered
		// first.
		if (preferences.getAccessToken() == null)
		{
			accountId = null;
			accountName = null;
			Log.e("MusicIdolApplication", "zzzzzzICA.getAccountzzzzzzz");

			Intent intent = new Intent(getTopActivity(), WebActivity.class);
			getTopActivity().startActivity(intent);
		}
	}
	
	public final void setLoading(boolean loading)
	{
		this.loading = loading;
	}
	
	public final boolean isLoading()
	{
		return loading;
	}
	
	public final void setAppId(int appId)
	{
		this.appId = appId;
	}
	
	public final int getAppId()
	{
		return appId;
	}

	public final void logAccount()
	{
		Log.e("MusicIdolApplication", "ICA.getAccount");
	}
	
	/**
	 * Fetches the AccountStore singleton on the first call and reuses it afterwards.
	 */
	public final AccountStore getAccountStore()
	{
		if(accountStore == null)
			accountStore = AccountStore.getInstance();
		return accountStore;
	}

	// Notifies a copy of the listener list
	final void notifyNetworkListeners(boolean available, boolean changed)
	{
		// The array snapshot lets a listener add or remove listeners inside its callback without
		// changing the list being walked. An empty list produces no callbacks.
		int size = listeners.size();
		NetworkListener[] snapshot;
		if (size > 0)
		{
			snapshot = new NetworkListener[size];
			listeners.toArray(snapshot);
		}
		else
			snapshot = null;
		if (snapshot != null)
		{
			for (int i = 0; i < snapshot.length; i++)
				snapshot[i].onNetworkStateChanged(available, changed);
		}
	}

	public final void addListener(NetworkListener listener)
	{
		// A linear scan compares ids, not object identity. A second listener whose getId matches a
		// registered one is dropped, even when it is a different object.
		for(int i = 0; i < listeners.size(); i++)
		{
			if(listeners.get(i).getId() == listener.getId())
				return;
		}
		listeners.add(listener);
	}

	public final void removeListener(NetworkListener listener)
	{
		listeners.remove(listener);
		// Also removes one stray null entry, if present.
		listeners.remove(null);
	}

	  //-------------------------------------Receivers---------------------------------------------------------//

		  private BroadcastReceiver connectivityReceiver = new NetworkStateReceiver(this);


	//-------------------------------------Initialization-------------------------------------------------//

	@Override
	public void onCreate()
	{
		Preferences p = Preferences.getInstance();
		// Preferences.prefs and editor are set only here, so setKbps and any other editor use must
		// come after onCreate.
		p.prefs = getSharedPreferences("musicdol_preferences", MODE_PRIVATE);
		p.editor = p.prefs.edit();
		isKbps = p.prefs.getBoolean("kbps", false);

		IntentFilter connectivityFilter = new IntentFilter();
	    connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    // The same receiver handles connectivity changes and the custom "KILL_NOTIFICATION_ACTION"
	    // broadcast.
	    connectivityFilter.addAction("KILL_NOTIFICATION_ACTION");
		registerReceiver(connectivityReceiver, connectivityFilter);		

        // getInstance returns null until this line runs.
        instance = this;
        tag = getClass().getName();
	}

	@Override
	public void onLowMemory()
	{
		Log.e(tag, "onLowMemory!");
	}

	@Override
	public void onTerminate()
	{
        Log.e(tag, "OnTerminate");
	}
	
	public static Config getConfig()
	{
    	if (config == null)
    		config = Config.getInstance();
    	return config;
	}

    public final MediaHelper getMediaHelper()
    {
        if (mediaHelper == null)
            mediaHelper = MediaHelper.getInstance(this);
        return mediaHelper;
    }

	/**
	 * Each list getter replaces a null list with a new empty one. After MusicRequestListener calls
	 * setMusicList(null), getMusicList still returns a usable list.
	 */
	public final ArrayList<Friend> getFriendsList()
	{
    	if (friendsList == null)
    		friendsList = new ArrayList<Friend>();
    	return friendsList;
	}

	public final void setFriendsList(ArrayList<Friend> list)
	{
        Log.d("MusicIdolApplication", "public void setFriendsList");
		friendsList = list;
	}

	public final ArrayList<Song> getMusicList()
	{
    	if (musicList == null)
    		musicList = new ArrayList<Song>();
    	return musicList;
	}
	
	public final void setMusicList(ArrayList<Song> list)
	{
		musicList = list;
	}
	
	/**
	 * Appends in place and returns the live list. When the list is null, it starts from a copy of
	 * the argument instead.
	 */
	public final ArrayList<Song> addMusicList(ArrayList<Song> list)
	{
    	if (musicList != null)
    		musicList.addAll(list);
        else
    		musicList = new ArrayList<Song>(list);
    	return musicList;
	}

	public final ArrayList<Video> getVideoList()
	{
    	if (videoList == null)
    		videoList = new ArrayList<Video>();
    	return videoList;
	}
	
	public final void setVideoList(ArrayList<Video> list)
	{
		videoList = list;
	}
	
	public final ArrayList<Video> addVideoList(ArrayList<Video> list)
	{
		if (videoList != null)
			videoList.addAll(list);
		else
			videoList = new ArrayList<Video>(list);
		return videoList;
	}
	
	public static DownloadManager getDownloadManager()
	{
		if (downloadManager == null)
			downloadManager = DownloadManager.getInstance();
		return downloadManager;
	}
	
	public static ICA getInstance()
	{
		return instance;
	}

	public static File getMusicDir()
	{
		return musicDir;
	}

	public static File getVideoDir()
	{
		return videoDir;
	}
	
	private ArrayList<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * Insertion order is kept, so the last activity added is the top.
	 */
	public final void addActivity(Activity context)
	{
		if(activityStack != null)
			activityStack.add(context);
	}

	public final void removeActivity(Activity context)
	{
		if (activityStack != null)
		{
			activityStack.remove(context);
			// Also drops one null entry, if present.
			activityStack.remove(null);
		}
	}
	
	public final Activity getTopActivity()
	{
		return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
	}

	public final void finishActivities()
	{

		// Finishes and removes only ICActivity entries. The i-- after removal makes the loop
		// revisit the index that the next element shifted into. For example, with [A, B, C] where
		// only B is an ICActivity: B is removed at index 1, i goes to 0 and then to 1, which now
		// holds C.
		for(int i = 0; i < activityStack.size(); i++)
		{
			if(activityStack.get(i) instanceof ICActivity)
			{
				activityStack.get(i).finish();
				try
				{
					activityStack.remove(i--);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	
	}

	public final void createCacheDirectories()
	{
		Log.e("MusicIdolApplication", "createCacheAndFilesDirectories()");
		File musicFile = null, videoFile = null;
		// With external storage removed, video always goes to the internal files dir. Music goes
		// to the preferred folder if it exists, otherwise to the internal files dir.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
		{
			if (preferences.getMusicFolder() != null)
			{
				musicFile = new File(preferences.getMusicFolder());
				videoFile = getFilesDir();
				if (!musicFile.exists())
				{
					musicFile = videoFile = getFilesDir();
				}
			}
			else
				musicFile = videoFile = getFilesDir();
		}
		else
		{
			// With storage present, the external root's MusicVK and VideoVK are used. A preferred
			// music folder that exists replaces MusicVK.
			if (preferences.getMusicFolder() == null)
			{
				File f = Environment.getExternalStorageDirectory();
				musicFile = new File(f, "MusicVK");
				videoFile = new File(f, "VideoVK");
			}
			else
			{
				File f = Environment.getExternalStorageDirectory();
				musicFile = new File(preferences.getMusicFolder());
				videoFile = new File(f, "VideoVK");
				if (!musicFile.exists())
				{
					f = Environment.getExternalStorageDirectory();
					musicFile = new File(f, "MusicVK");
					videoFile = new File(f, "VideoVK");
				}
			}
		}
		// Missing folders are created before they are published to the static fields.
		if (!musicFile.exists())
			musicFile.mkdirs();
		if (!videoFile.exists())
			videoFile.mkdirs();
		videoDir = videoFile;
		musicDir = musicFile;
	}
	
	public static DownloadCache getDownloadCache()
	{
		if (downloadCache == null)
			downloadCache = DownloadCache.getInstance();
		return downloadCache;
	}

    /**
     * The load state and the ready flag are always set together. MusicRequestListener resets them
     * to (0, false) once a video link request ends.
     */
    public final void setLoadState(int state, boolean isReady)
    {
        loadState = state;
        ready = isReady;
    }

    public final int getLoadState()
    {
        return loadState;
    }

    public final boolean isReady()
    {
        return ready;
    }

	public final void setKbps(boolean kbps)
	{
		isKbps = kbps;
		Preferences p = Preferences.getInstance();
		// commit writes synchronously, so the flag is saved before this method returns.
		p.editor.putBoolean("kbps", isKbps);
		p.editor.commit();
	}
	
	public final boolean isKbps()
	{
		return isKbps;
	}
}
