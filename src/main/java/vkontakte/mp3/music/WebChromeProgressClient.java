package vkontakte.mp3.music;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the activity's progress bar while a page loads and hides it once loading reaches 100.
 */
final class WebChromeProgressClient extends WebChromeClient {
  final WebActivity activity;

  WebChromeProgressClient(WebActivity activity) {
    this.activity = activity;
  }

  public final void onProgressChanged(WebView view, int newProgress) {
    // Below 100 the bar is shown, but only if it is currently gone.
    if (newProgress < 100)
      if (this.activity.progressBar.getVisibility() == View.GONE)
        this.activity.progressBar.setVisibility(View.VISIBLE);
    // Only exactly 100 hides the bar. Values below 100 return here after the show check.
    if (newProgress != 100)
      return;
    this.activity.progressBar.setVisibility(View.GONE);
  }
}
