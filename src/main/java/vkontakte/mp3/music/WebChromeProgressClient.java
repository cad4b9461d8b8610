package vkontakte.mp3.music;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page progress bar while a page loads and hides it when loading finishes.
 */
final class WebChromeProgressClient extends WebChromeClient {
  final WebActivity activity;

  WebChromeProgressClient(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }

  public final void onProgressChanged(WebView paramWebView, int paramInt) {
    // Below 100 the bar is made VISIBLE (0), but only if it is currently GONE (8).
    if (paramInt < 100)
      if (this.activity.progressBar.getVisibility() == 8)
        this.activity.progressBar.setVisibility(0);
    // Behaves as an if: returns unless progress is exactly 100.
    while (paramInt != 100)
      return;
    this.activity.progressBar.setVisibility(8);
  }
}
