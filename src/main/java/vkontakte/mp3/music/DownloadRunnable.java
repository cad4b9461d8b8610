/*
 * Runs a retried download off the UI thread. It binds a DownloadTask to the dialog's download id,
 * then starts it with the dialog's URL, file name, thread count, chunk size and retry count. It
 * removes the id from the download manager only if start returns without throwing.
 */
package vkontakte.mp3.music;

import com.downloader.DownloadManager;
import com.downloader.DownloadTask;
import com.utils.UrlUtils;

final class DownloadRunnable implements Runnable {
  private final DownloadManager downloader;
  final DialogButtonClickListener listener;

  DownloadRunnable(DialogButtonClickListener listener, DownloadManager downloader) {
    this.listener = listener;
    this.downloader = downloader;
  }

  public final void run() {
    DownloadTask task = DownloadTask.getInstance(ICA.getInstance());
    task.setDownloadId(listener.activity.downloadId);

    DialogActivity dialogAct = listener.activity;
    boolean success = false;
    try {
      task.start(UrlUtils.buildUrl(dialogAct.sourceUrl, null), dialogAct.fileName, dialogAct.threadCount, dialogAct.chunkSize, dialogAct.retryCount);
      // This line is reached only when start did not throw. An exception is printed and the
      // download entry is left in place.
      success = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (success) {
      downloader.removeDownload(listener.activity.downloadId);
    }
  }
}
