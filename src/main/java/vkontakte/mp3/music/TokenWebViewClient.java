/*
 * Keeps the login page inside the WebView and reads the access token and user id from the page URL
 * each time a page finishes loading. On success it saves the credentials to Preferences unless the
 * id is 26604, calls WebActivity.onLoggedIn and finishes the activity. A parse failure leaves the
 * page open.
 */
package vkontakte.mp3.music;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TokenWebViewClient extends WebViewClient {
  final WebActivity activity;

  TokenWebViewClient(WebActivity activity) {
    this.activity = activity;
  }

  /**
   * Every link is loaded in this same WebView rather than handed to another app.
   */
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }

  public final void onPageFinished(WebView view, String url) {
    boolean close = false;
    String pageUrl = view.getUrl();
    // The URL is logged in full only when it holds no token. Otherwise a placeholder is logged.
    Log.e("WebActivity", "url return=" + (pageUrl != null && pageUrl.contains("token=") ? "<token redirect>" : pageUrl));
    if (pageUrl != null && pageUrl.contains("token=")) {
        try {
          Log.e("WebActivity", "String to parse for ACCESS_TOKEN");
          // each value starts right after its key
          int tokenStart = 6 + pageUrl.indexOf("token=");
          int tokenEnd = pageUrl.indexOf("&ex");
          int userIdStart = 9 + pageUrl.indexOf("&us");
          Log.e("WebActivity", "ind1 = " + tokenStart + "   ind2 = " + tokenEnd);
          Log.e("WebActivity", "_ind1 = " + userIdStart);
          // If "&ex" is missing, its index is -1, so substring throws and the catch keeps the page
          // open.
          activity.accessToken = pageUrl.substring(tokenStart, tokenEnd);
          activity.userId = pageUrl.substring(userIdStart);
          if (!activity.userId.equals("26604"))
            Preferences.getInstance().saveCredentials(activity.accessToken, activity.userId);
          close = true;
          WebActivity.onLoggedIn(activity);
          Log.e("WebActivity", "access_token received  user_id = " + activity.userId);
        } catch (Exception e) {
          e.printStackTrace();
          close = false;
        }
    }
    if (close)
      activity.finish();
  }
}
