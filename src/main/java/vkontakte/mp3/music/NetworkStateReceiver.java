/*
 * Handles broadcasts for the app. A network-state change updates ICA's connected flag and last IP
 * and notifies its network listeners. A kill-notification action removes a download by id, and a
 * boot broadcast is only compared. On a connect it also makes sure ICA.config exists, and runs its
 * pending task when the top activity is an ICActivity.
 */
package vkontakte.mp3.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.downloader.Config;
import com.downloader.DownloadManager;

final class NetworkStateReceiver extends BroadcastReceiver {
  final ICA app;

  NetworkStateReceiver(ICA app) {
    this.app = app;
  }

  public final void onReceive(Context context, Intent intent) {
    Log.e("MusicIdolApplication",
        " receive broadcast " + intent.getAction() + "  " + intent.getDataString());
    if (intent.hasExtra("networkInfo")) {
      Log.e("MusicIdolApplication", " loop1");
      NetworkInfo.State state =
          ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getState();
      // The Wi-Fi address is read for every network broadcast, including mobile ones. It is 0 when
      // Wi-Fi has no address.
      int ip = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
          .getIpAddress();
      if (state == NetworkInfo.State.CONNECTED) {
        if (null == ICA.config) {
          ICA.config = Config.getInstance();
        }
        if ((app.getTopActivity() instanceof ICActivity)) {
          if (ICA.config.hasPendingTask()) {
            ICA.config.runPendingTask(this.app);
          }
        }

        Log.e("MusicIdolApplication", " loop2  ip = " + ip + "  oldIp = " + this.app.lastIp);
        // Listeners hear of a connect only on the change from disconnected to connected. Repeated
        // CONNECTED broadcasts only set the flag again.
        if (!this.app.connected) {
          // a known address that changed (or was lost) forces a reconnect
          boolean force = false;
          // lastIp -1 means no address is recorded yet, so the first connect is not forced. With
          // lastIp 5, ip 7 gives force true, ip 0 also gives true, and ip 5 gives false.
          if ((this.app.lastIp != -1) &&
              ((this.app.lastIp != ip) || (ip == 0))) {
            force = true;
          }
          this.app.notifyNetworkListeners(true, force);

          this.app.lastIp = ip;
        }
        this.app.connected = true;
      } else {
        // Any state other than CONNECTED, such as CONNECTING, counts as a disconnect and notifies
        // listeners every time it arrives.
        this.app.connected = false;
        Log.e("MusicIdolApplication", " loop3 ip = " + ip + "  oldIp = " + this.app.lastIp);

        this.app.notifyNetworkListeners(false, false);
      }
    } else if ((intent.getAction().equals("KILL_NOTIFICATION_ACTION")) &&
        (intent.hasExtra("DOWNLOAD_PROCESS_ID"))) {
      DownloadManager.getInstance().removeDownload(intent.getExtras().getInt("DOWNLOAD_PROCESS_ID"));
    } else {
      intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED);
    }
  }
}
