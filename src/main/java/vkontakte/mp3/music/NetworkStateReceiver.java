package vkontakte.mp3.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.downloader.Config;
import com.downloader.DownloadManager;

/**
 * Reacts to network state changes, notification dismissal and boot broadcasts.
 */
final class NetworkStateReceiver extends BroadcastReceiver {
  final ICA activity;

  NetworkStateReceiver(ICA act) {
    this.activity = act;
  }

  public final void onReceive(Context paramContext, Intent paramIntent) {
    Log.e("MusicIdolApplication",
        " receive broadcast " + paramIntent.getAction() + "  " + paramIntent.getDataString());
    // Only broadcasts carrying a "networkInfo" extra take this path.
    if (paramIntent.hasExtra("networkInfo")) {
      Log.e("MusicIdolApplication", " loop1");
      NetworkInfo.State state =
          ((NetworkInfo) paramIntent.getParcelableExtra("networkInfo")).getState();
      // A value of 0 means the Wi-Fi connection currently has no address.
      int ip = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
          .getIpAddress();
      if (state == NetworkInfo.State.CONNECTED) {
        // The config is fetched lazily on the first connection.
        if (null == ICA.config) {
          ICA.config = Config.getInstance();
        }
        // Pending tasks are run only while ICActivity is the top activity.
        if ((activity.getTopActivity() instanceof ICActivity)) {
          if (ICA.config.hasPendingTask()) {
            ICA.config.runPendingTask(this.activity);
          }
        }

        Log.e("MusicIdolApplication", " loop2  ip = " + ip + "  oldIp = " + this.activity.requestType);
        // The flag is true after a CONNECTED broadcast and false after any other, so this block
        // runs once per reconnect.
        if (!this.activity.inForeground) {
          // a known address that changed (or was lost) forces a reconnect
          boolean force = false;
          // A value of -1 means no earlier address, so there is no force. Example: 10 before and
          // 11 now forces a reconnect, and so does any change to 0.
          if ((this.activity.requestType != -1) &&
              ((this.activity.requestType != ip) || (ip == 0))) {
            force = true;
          }
          this.activity.notifyNetworkListeners(true, force);

          // Stored here so the next reconnect compares against this address.
          this.activity.requestType = ip;
        }
        this.activity.inForeground = true;
      } else {
        this.activity.inForeground = false;
        Log.e("MusicIdolApplication", " loop3 ip = " + ip + "  oldIp = " + this.activity.requestType);

        // A disconnect is never forced.
        this.activity.notifyNetworkListeners(false, false);
      }
    } else if ((paramIntent.getAction().equals("KILL_NOTIFICATION_ACTION")) &&
        (paramIntent.hasExtra("DOWNLOAD_PROCESS_ID"))) {
      // The extra holds the id of the download to remove.
      int i = paramIntent.getExtras().getInt("DOWNLOAD_PROCESS_ID");
      DownloadManager.getInstance().removeDownload(i);
    } else {
      paramIntent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED");
    }
  }
}
