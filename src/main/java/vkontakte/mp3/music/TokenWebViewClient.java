package vkontakte.mp3.music;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TokenWebViewClient extends WebViewClient {
  final WebActivity activity;

  TokenWebViewClient(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }

  /**
   * Every link loads inside this WebView rather than in another app.
   */
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
    paramWebView.loadUrl(paramString);
    return true;
  }

  /**
   * Finishes the activity only after a URL holding "token=" has been parsed without an exception.
   */
  public final void onPageFinished(WebView paramWebView, String paramString) {
    boolean close = false;
    String access_token = paramWebView.getUrl();
    // When the URL holds a token, the log gets a placeholder instead of the URL.
    Log.e("WebActivity", "url return=" + (access_token != null && access_token.contains("token=") ? "<token redirect>" : access_token));
    if (access_token != null && access_token.contains("token=")) {
        try {
          Log.e("WebActivity", "String to parse for ACCESS_TOKEN");
          // each value starts right after its key
          int ind1 = 6 + access_token.indexOf("token=");
          // The token ends where "&ex" begins. If "&ex" is missing this is -1, substring throws,
          // and the activity stays open.
          int ind2 = access_token.indexOf("&ex");
          // Skips 9 characters from where "&us" begins. For "...token=abc&expires_in=0&user_id=42"
          // this gives token "abc" and id "42".
          int _ind1 = 9 + access_token.indexOf("&us");
          Log.e("WebActivity", "ind1 = " + ind1 + "   ind2 = " + ind2);
          Log.e("WebActivity", "_ind1 = " + _ind1);
          activity.accessToken = access_token.substring(ind1, ind2);
          // The id runs to the end of the URL, so any parameter after it becomes part of the id.
          activity.userId = access_token.substring(_ind1);
          if (!activity.userId.equals("26604"))
            Preferences.getInstance().saveCredentials(activity.accessToken, activity.userId);
          close = true;
          // Called only after both fields are set.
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
