/*
 * Robolectric tests that drive ICA's DownloadManager from start to finish. They check that files
 * land in the music or video folder and that history tabs record finished and failed downloads.
 * They also check that the per-download notification opens DialogActivity, whose buttons act on
 * the transfer. setUp starts a loopback server that sends a header and then one byte every 10 ms
 * forever, so a download from slowUrl never completes on its own. dropped counts each connection
 * the client closes.
 */
package vkontakte.mp3.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.downloader.AudioItem;
import com.downloader.DownloadManager;
import com.downloader.MediaItem;
import com.downloader.VideoItem;
import com.history.HistoryManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest
{
	private final ICA app = ICA.getInstance();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final DownloadManager manager = ICA.getDownloadManager();
	/**
	 * Incremented whenever a served connection ends with an exception, which only happens when the
	 * client side goes away.
	 */
	private final AtomicInteger dropped = new AtomicInteger();
	private String slowUrl;

	@Before
	public void setUp() throws Exception
	{
		app.createCacheDirectories();
		// Port 0 picks a free port, the backlog is 5, and the server binds to the loopback address
		// only.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		slowUrl = "http://127.0.0.1:" + server.getLocalPort() + "/slow.mp3";
		Thread t = new Thread(() ->
		{
			// Connections are served one at a time, so a second client waits in the backlog until
			// the first one drops.
			while (true)
				try (Socket s = server.accept(); OutputStream out = s.getOutputStream())
				{
					out.write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
					while (true)
					{
						out.write(1);
						// The write loop never ends by itself; only a failed write after the
						// client disconnects leaves it.
						Thread.sleep(10);
					}
				}
				catch (Exception e)
				{
					dropped.incrementAndGet();
				}
		});
		// As a daemon, the thread blocked in accept does not keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
	}

	@Test
	public void downloadsSongAndVideo() throws Exception
	{
		String base = TestSupport.standIn().baseUrl();
		manager.download(base + "media/t1.mp3", "Night Trains: Platform One", 1);
		manager.download(base + "media/v21_360.mp4", "Harbour", 2);
		// Both downloads count as finished once all their notifications are gone.
		TestSupport.waitFor(() -> shadowOf(notifications).size() == 0);
		// The colon in the title becomes an underscore in the file name, and ".mp3" is added for
		// media type 1.
		File song = new File(ICA.getMusicDir(), "Night Trains_ Platform One.mp3");
		assertArrayEquals(new URL(base + "media/t1.mp3").openStream().readAllBytes(), Files.readAllBytes(song.toPath()));
		// History tab 11 records the finished song with the same path as the saved file.
		assertEquals(song.getPath(), recorded(11, new AudioItem(), "Night Trains: Platform One"));
		assertArrayEquals(new URL(base + "media/v21_360.mp4").openStream().readAllBytes(),
			Files.readAllBytes(new File(ICA.getVideoDir(), "Harbour.mp4").toPath()));

		// commit writes the preference at once, so the next download already sees history storage
		// turned off.
		Preferences.getInstance().editor.putBoolean("storemusichistory", false).commit();
		manager.download(base + "media/t2.mp3", "Unrecorded", 1);
		TestSupport.waitFor(() -> shadowOf(notifications).size() == 0);
		assertNull(recorded(11, new AudioItem(), "Unrecorded"));
	}

	@Test
	public void failedDownloadIsRecordedAndKeptForRefresh() throws Exception
	{
		int id = manager.download(TestSupport.standIn().baseUrl() + "media/none.mp3", "Missing", 1);
		// A URL that does not exist still ends up on tab 12, and its notification is kept, so the
		// dialog can retry it.
		TestSupport.waitFor(() -> recorded(12, new AudioItem(), "Missing") != null);
		assertNotNull(shadowOf(notifications).getNotification(id));
	}

	@Test
	public void notificationOpensDialogWhoseButtonsWork() throws Exception
	{
		int id = manager.download(slowUrl, "Slow", 1);
		// The notification's content intent is what a user tap would fire, and it must target
		// DialogActivity with the download's details.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
		assertEquals(DialogActivity.class.getName(), tap.getComponent().getClassName());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, tap).setup().get();
		assertEquals(id, dialog.downloadId);
		assertEquals(slowUrl, dialog.sourceUrl);
		assertEquals("Slow", dialog.fileName);
		assertEquals(1, dialog.mediaType);

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, refresh only shows a toast and does not restart the transfer.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		dialog.refreshButton.performClick();
		assertEquals(app.getString(2131427425), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		dialog.refreshButton.performClick();
		// After refresh, the server sees the first connection drop and progress shows. While
		// progress is visible, cancel is not clickable.
		TestSupport.waitFor(() -> dropped.get() == 1 && dialog.progressView.getVisibility() == View.VISIBLE);
		assertFalse(dialog.cancelButton.isClickable());
		// DownloadTimeoutTask runs directly instead of waiting for a timeout. It must show a
		// toast, hide progress and make refresh clickable again.
		new DownloadTimeoutTask(new DialogButtonClickListener(dialog), new Thread()).run();
		assertEquals(app.getString(2131427474), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, dialog.progressView.getVisibility());
		assertTrue(dialog.refreshButton.isClickable());

		// With activity checking on, starting an intent that no activity resolves fails, so the
		// open button falls back to a toast.
		shadowOf(app).checkActivities(true);
		dialog.openButton.performClick();
		assertEquals(app.getString(2131427468), ShadowToast.getTextOfLatestToast());

		// A second dialog for the same download, closed through another button, finishes without
		// removing the notification.
		DialogActivity other = Robolectric.buildActivity(DialogActivity.class, tap).setup().get();
		other.findViewById(2131362047).performClick();
		assertTrue(other.isFinishing());
		assertEquals(1, shadowOf(notifications).size());

		// Cancel finishes the dialog, removes the notification and drops the restarted connection,
		// which is the server's second drop.
		dialog.cancelButton.performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(0, shadowOf(notifications).size());
		TestSupport.waitFor(() -> dropped.get() == 2);
	}

	@Test
	public void dismissingNotificationStopsDownload() throws Exception
	{
		Notification notification = shadowOf(notifications).getNotification(manager.download(slowUrl, "Slow", 2));
		// Sending the delete intent stands for the user dismissing the notification. The stopped
		// video then appears on tab 12 as a VideoItem.
		notification.deleteIntent.send();
		TestSupport.waitFor(() -> recorded(12, new VideoItem(), "Slow") != null);
		assertEquals(0, shadowOf(notifications).size());
	}

	/**
	 * Switches HistoryManager to the given tab, then returns the path of the first item of that
	 * type with the given title, or null when none matches.
	 */
	private static String recorded(int tab, MediaItem type, String title)
	{
		HistoryManager.getInstance().setTab(tab);
		for (MediaItem item : HistoryManager.getInstance().getItems(type))
			if (item.title.equals(title))
				return item.path;
		return null;
	}
}
