/* The start: Robolectric as the app's host. It starts the app as Android would and drives it as a user would. */
package vkontakte.mp3.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.downloader.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	/**
	 * The application Robolectric created from the manifest. Its package manager supplies the
	 * launcher intent and its notification manager the titles.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception
	{
		say("VK API stand-in at " + TestSupport.standIn().baseUrl());
		// A provider answers every data source with 60 seconds of media, so any song URL the app
		// plays can be prepared without registering each one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The main screen is found and loaded by name from the package's launcher intent, just as
		// a device would start the app.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		say("application " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
		ICActivity main = (ICActivity) open(Class.forName(launch.getComponent().getClassName()), launch, "main");

		// With no token saved, the main screen starts WebActivity, which is built here from that
		// very intent.
		WebActivity login = (WebActivity) open(WebActivity.class, shadowOf(app).getNextStartedActivity(), "login");
		WebView web = login.findViewById(R.id.web_view);
		// The URL the login WebView last loaded is fetched without following redirects, and its
		// Location is loaded instead. Robolectric's WebView loads nothing and calls no client
		// callbacks, so onPageFinished is invoked by hand with the new URL.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		web.loadUrl(page.getHeaderField("Location"));
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		// Login is complete once the drawer header shows the user name that the app saved in
		// preferences.
		TestSupport.waitFor(() -> main.usernameView.getText().toString().equals(main.preferences.getUsername()));
		say("logged in as " + main.usernameView.getText());
		// Passing false opens and closes the drawer without animation, so no clock time is needed
		// between the steps.
		main.drawerLayout.openDrawer(main.drawerView, false);
		main.findViewById(R.id.friends_all).performClick();
		main.drawerLayout.closeDrawer(main.drawerView, false);
		TestSupport.waitFor(() -> main.loadingLayout.getVisibility() == View.GONE);
		say("all friends lists " + main.tracks.size() + " friends");
		shot(main, "friends");
		click(main, R.id.menu_one);
		TestSupport.waitFor(() -> main.loadingLayout.getVisibility() == View.GONE);
		say("section one lists " + main.tracks.size() + " songs");
		shot(main, "music");

		ListView list = (ListView) main.tracksContainer;
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.getChildAt(1).findViewById(R.id.row_download).performClick();
		say("tapped song 1 and the download of song 2: notifications " + notifications());
		// The download is over once no notification title contains song 2's "artist - " prefix.
		TestSupport.waitFor(() -> !notifications().contains(((Song) main.tracks.get(1)).artist + " - "));
		say("after the download: notifications " + notifications());
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Without an active network the search fails. The toast text and the unchanged row count
		// are logged, and the network is then restored.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		((SearchView) main.searchItem.getActionView()).setQuery("night", true);
		TestSupport.waitFor(() -> main.loadingLayout.getVisibility() == View.GONE);
		say("offline, a search fails (\"" + ShadowToast.getTextOfLatestToast() + "\") and the list keeps " + main.tracks.size() + " rows");
		shadowOf(connectivity).setActiveNetworkInfo(network);
		list.performItemClick(list.getChildAt(2), 2, 2);
		say("tapped row 3 (" + ((Song) main.tracks.get(2)).title + "): notifications " + notifications());

		((SearchView) main.searchItem.getActionView()).setQuery("night", true);
		// The run waits for the full first page of 10 songs rather than for the loading view,
		// since loading is already hidden from the offline search.
		TestSupport.waitFor(() -> main.tracks.size() == 10);
		say("a search for \"night\" lists " + main.tracks.size() + " songs");
		shot(main, "search");
		// This drawer opening is animated. shot idles a second of clock time before drawing, which
		// gives the slide time to finish.
		main.drawerLayout.openDrawer(main.drawerView);
		shot(main, "drawer");
		click(main, R.id.settings_row);
		open(SettingsActivity.class, shadowOf(app).getNextStartedActivity(), "settings");
		click(main, R.id.menu_three);
		open(HistoryActivity.class, shadowOf(app).getNextStartedActivity(), "history");
	}

	private Activity open(Class<?> type, Intent intent, String name) throws Exception
	{
		// Builds the given class through a full setup with the received intent, so the screen sees
		// the same extras a real launch would pass.
		Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
		say("opened " + type.getSimpleName());
		shot(activity, name);
		return activity;
	}

	private void click(Activity activity, int id) throws Exception
	{
		activity.findViewById(id).performClick();
		// A condition that is always true makes waitFor idle the main looper exactly once and
		// return.
		TestSupport.waitFor(() -> true);
	}

	private void shot(Activity activity, String name) throws Exception
	{
		// The second of idle time lets animations and posted work finish. Under GraphicsMode
		// NATIVE, draw fills the bitmap with real pixels, which are written as a PNG under
		// target/screens, with the folder created on first use.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("screenshot " + file);
	}

	private String notifications()
	{
		// Joins the notification titles into a list text such as "[One, Two]". String.valueOf
		// turns a missing title into "null" instead of failing.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
				.map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))).collect(Collectors.toList()).toString();
	}

	private static void say(String line)
	{
		// Every line carries the "[start]" prefix so the run's output can be picked out from the
		// rest of the log.
		System.out.println("[start] " + line);
	}
}
