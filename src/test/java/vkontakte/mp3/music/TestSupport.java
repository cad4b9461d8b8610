/*
 * Holds the static helpers shared by the tests and the start run. waitFor polls a condition while
 * running the main looper. standIn lazily starts one VkApiServer per class loader and points the
 * app's API and OAuth URLs at it. login performs the OAuth exchange against that server without a
 * browser and saves the resulting credentials. login calls standIn itself, so callers need no
 * setup order.
 */
package vkontakte.mp3.music;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import vkstub.VkApiServer;

final class TestSupport
{
	private static VkApiServer server;

	private TestSupport()
	{
	}

	/** Runs the main looper until the condition holds; worker threads go on meanwhile. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// The deadline is 10 seconds. The condition is checked right after each idle, so one that
		// already holds returns without sleeping, and the 20 ms sleep gives background threads
		// time between idles.
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Starts the VK API stand-in once and points the app's preferences at it. */
	static VkApiServer standIn()
	{
		// The server is started only once and reused. The two URLs are written on every call, so
		// whatever preferences exist at that moment point at it.
		if (server == null)
			server = VkApiServer.start();
		Preferences.getInstance().editor.putString("api_url", server.baseUrl() + "method/")
				.putString("oauth_url", server.baseUrl() + "authorize").commit();
		return server;
	}

	/** Plays the browser: asks the stand-in's authorize address for a token and saves it as the login page would. */
	static void login() throws Exception
	{
		// Redirects are turned off so the redirect's Location header can be read. The token and
		// user id sit in that URL's fragment, which is reparsed as a query string so
		// getQueryParameter can read access_token and user_id.
		HttpURLConnection c = (HttpURLConnection) new URL(standIn().baseUrl() + "authorize?redirect_uri=http://oauth.vk.com/blank.html").openConnection();
		c.setInstanceFollowRedirects(false);
		Uri answer = Uri.parse("http://a/?" + Uri.parse(c.getHeaderField("Location")).getFragment());
		Preferences.getInstance().saveCredentials(answer.getQueryParameter("access_token"), answer.getQueryParameter("user_id"));
	}
}
