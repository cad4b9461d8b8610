/*
 * Handles the four download-dialog buttons: dismiss the dialog, cancel the download and its
 * notification, retry the download, or open the finished file in a viewer. A retry needs a
 * connected network. It marks the dialog busy on the UI thread, runs DownloadRunnable on a new
 * thread, and arms the activity's timer with DownloadTimeoutTask, which later reports a timeout
 * and interrupts that thread. The download id, file name, media type and timer are activity fields
 * shared with these helpers.
 */
package vkontakte.mp3.music;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.downloader.DownloadManager;
import com.utils.FileNameUtils;

import java.util.Date;
import java.util.Timer;

final class DialogButtonClickListener
  implements View.OnClickListener
{
  final DialogActivity activity;

  DialogButtonClickListener(DialogActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view) {
    DownloadManager downloadManager = ICA.getDownloadManager();

    switch (view.getId()) {
    case R.id.dialog_no:
      Log.v(activity.tag, " NO CANCEL VIDEO DOWNLOAD CLICK");
      activity.finish();
      break;
    case R.id.dialog_cancel:

      Log.e(activity.tag, "CANSEL VIDEO DOWNLOAD CLICK FOR ID " + activity.downloadId);
      // The notification is cancelled using the download id as its notification id, so the two
      // numbers must match.
      downloadManager.removeDownload(activity.downloadId);
      ((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(activity.downloadId);
      activity.finish();
      break;
    case R.id.dialog_refresh:


      Log.e(activity.tag, "REFRESH VIDEO DOWNLOAD FOR ID " + activity.downloadId);
      ConnectivityManager connect = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
      // A null manager, no active network or a network that is not connected all count as offline,
      // and the only result is a toast.
      if ((connect == null) || (connect.getActiveNetworkInfo() == null) || (!connect.getActiveNetworkInfo().isConnected())) {
        Toast.makeText(activity, activity.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
      } else {
        // Each retry gets a fresh timer, because DownloadTimeoutTask cancels the timer after it
        // fires.
        activity.timer = new Timer();
        activity.progressView.post(new ShowProgressRunnable(this));

        Thread thread = new Thread(new DownloadRunnable(this, downloadManager)); thread.start();

        // give the restarted download 45 seconds before reporting a timeout
        activity.timer.schedule(new DownloadTimeoutTask(this, thread), new Date(System.currentTimeMillis() + 45000L));
      }
      break;

    case R.id.dialog_open:



      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      if (activity.mediaType == 1) {
        intent.setDataAndType(Uri.parse("file://" + ICA.getMusicDir() + "/" + FileNameUtils.sanitize(activity.fileName) + ".mp3"), "audio/mp3");
      } else {
        intent.setDataAndType(Uri.parse("file://" + ICA.getVideoDir() + "/" + FileNameUtils.sanitize(activity.fileName) + ".mp4"), "video/*");
      }
      try {
        // If no app can handle the intent, the start call throws and the no-viewer toast is shown
        // instead.
        activity.startActivityForResult(intent, 0);
      } catch (Exception e) {
        Toast.makeText(activity, activity.getResources().getString(R.string.no_viewer), Toast.LENGTH_LONG).show();
      }

    }
  }
}
