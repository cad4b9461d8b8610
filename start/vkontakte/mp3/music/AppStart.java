/* The start: Robolectric as the app's host. It starts the app as Android would and drives it as a user would. */
package vkontakte.mp3.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception
	{
		say("VK API stand-in at " + TestSupport.standIn().baseUrl());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		say("application " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
		ICActivity main = (ICActivity) open(Class.forName(launch.getComponent().getClassName()), launch, "main");

		WebActivity login = (WebActivity) open(WebActivity.class, shadowOf(app).getNextStartedActivity(), "login");
		WebView web = login.findViewById(R.id.web_view);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		web.loadUrl(page.getHeaderField("Location"));
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		TestSupport.waitFor(() -> main.usernameView.getText().toString().equals(main.preferences.getUsername()));
		say("logged in as " + main.usernameView.getText());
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

		((SearchView) main.searchItem.getActionView()).setQuery("night", true);
		TestSupport.waitFor(() -> main.tracks.size() == 10);
		say("a search for \"night\" lists " + main.tracks.size() + " songs");
		shot(main, "search");
		main.drawerLayout.openDrawer(main.drawerView);
		shot(main, "drawer");
		click(main, R.id.settings_row);
		open(SettingsActivity.class, shadowOf(app).getNextStartedActivity(), "settings");
		click(main, R.id.menu_three);
		open(HistoryActivity.class, shadowOf(app).getNextStartedActivity(), "history");
	}

	private Activity open(Class<?> type, Intent intent, String name) throws Exception
	{
		Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
		say("opened " + type.getSimpleName());
		shot(activity, name);
		return activity;
	}

	private void click(Activity activity, int id) throws Exception
	{
		activity.findViewById(id).performClick();
		TestSupport.waitFor(() -> true);
	}

	private void shot(Activity activity, String name) throws Exception
	{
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

	private static void say(String line)
	{
		System.out.println("[start] " + line);
	}
}
