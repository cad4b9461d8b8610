/*
 * Login screen that clears all WebView cookies and then loads an OAuth authorize page with
 * JavaScript enabled. The page runs through TokenWebViewClient and WebChromeProgressClient, which
 * both hold a reference to this activity. onLoggedIn shows a confirmation toast and reports code
 * 9001 through the shared Config. Below API 21, CookieSyncManager is created before the cookie
 * calls and is started and stopped along with resume and pause.
 */
package vkontakte.mp3.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.downloader.Config;
import com.utils.DebugLog;

public class WebActivity extends Activity {
	private WebView webView;
	ProgressBar progressBar;
	String accessToken;
	String userId;
	Config config;
	DebugLog debugLog = DebugLog.getInstance();

	@Override
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("WebActivity", "onCreate");
		setContentView(R.layout.login);
		this.progressBar = ((ProgressBar) findViewById(R.id.web_progress));
		this.webView = ((WebView) findViewById(R.id.web_view));

		this.config = ICA.getConfig();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Below API 21 the sync manager has to exist before CookieManager is used and before
			// onResume calls getInstance on it.
			CookieSyncManager.createInstance(this);
		}
		CookieManager cookieManager = CookieManager.getInstance();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Cookies are cleared on every creation, so a new login never reuses an earlier web
			// session.
			cookieManager.removeAllCookies(null);
		} else {
			cookieManager.removeAllCookie();
		}

		this.webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Applied only below API 18, where it turns off the WebView's password saving.
			this.webView.getSettings().setSavePassword(false);
		}
		this.webView.setWebViewClient(new TokenWebViewClient(this));
		this.webView.setWebChromeClient(new WebChromeProgressClient(
				this));
		// The base URL comes from the oauth_url preference, with a built-in default. The appended
		// query asks for a token response with the audio, video, friends, groups and offline
		// scopes.
		this.webView.loadUrl(Preferences.getInstance().prefs.getString("oauth_url", "https://oauth.vk.com/authorize") + "?client_id=YOUR_CLIENT_ID&scope=audio,video,friends,groups,offline&redirect_uri=http://oauth.vk.com/blank.html&display=touch&response_type=token");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("WebActivity", "onDestroy");
	}

	@Override
	public void finish() {
		super.finish();
		Log.e("WebActivity", "finish");
	}

	// Shows the login confirmation and reports result code 9001
	static void onLoggedIn(WebActivity activity) {
		Toast.makeText(activity,
				"\u0412\u044b \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043b\u0438\u0441\u044c", Toast.LENGTH_LONG)
				.show();
		// No track list is passed with code 9001.
		activity.config.notifyResult(null, 9001);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// The sync calls pair with pause and resume and are skipped from API 21, where
			// CookieSyncManager is never created.
			CookieSyncManager.getInstance().stopSync();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			CookieSyncManager.getInstance().startSync();
	}
}
