/*
 * Drives PlayerManager through the buttons of its media notification under Robolectric. The test
 * builds three songs, each with 60 seconds of shadow media info, and plays them from index 0.
 * Buttons are pressed by reading each notification action's saved intent and handing the matching
 * one to a new NotificationListener directly, with no broadcast involved. After each press, the
 * test checks the notification title and the captured MediaPlayer's state.
 */
package vkontakte.mp3.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.downloader.Config;
import com.downloader.Song;
import com.utils.PlayerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
	private final ICA app = ICA.getInstance();
	private final MediaPlayer[] player = new MediaPlayer[1];

	private List<Notification> shown()
	{
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}
	private void press(String action) throws Exception
	{
		// Every action's PendingIntent must target NotificationListener. Only the one whose
		// "action" extra equals the requested name is delivered, and the main looper is then idled
		// so the player's posted work runs.
		for (Notification.Action a : shown().get(0).actions)
		{
			Intent intent = shadowOf(a.actionIntent).getSavedIntent();
			assertEquals(NotificationListener.class.getName(), intent.getComponent().getClassName());
			if (action.equals(intent.getStringExtra("action")))
				new NotificationListener().onReceive(app, intent);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertPlaying(String title)
	{
		assertEquals(title, shown().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(player[0].isPlaying());
	}

	@Test
	public void notificationButtonsDriveThePlayer() throws Exception
	{
		// Clearing the singleton makes play create a fresh MediaPlayer, which the create listener
		// stores in player[0].
		ReflectionHelpers.setStaticField(PlayerManager.class, "instance", null);
		ArrayList<Song> songs = new ArrayList<Song>();
		for (String title : new String[] {"One", "Two", "Three"})
		{
			Song song = new Song();
			song.title = title;
			song.url = "http://127.0.0.1/" + title + ".mp3";
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
			songs.add(song);
		}
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
		PlayerManager.getInstance(app).play(songs, 0);
		app.setMusicList(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertPlaying("One");
		// The first "play" pauses and the second resumes the same song.
		press("play");
		assertFalse(player[0].isPlaying());
		press("play");
		assertPlaying("One");
		press("next");
		assertPlaying("Two");
		// From Two, "prew" goes back to One, and a second "prew" wraps around to the last song,
		// Three.
		press("prew");
		press("prew");
		assertPlaying("Three");
		// With autoplay set to 1, advancing the clock 61 s passes the end of the 60-second track,
		// and the player moves on from Three, wrapping around to One.
		Config.setAutoPlay(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertPlaying("One");
		// "close" removes the notification and releases the player, leaving its shadow in the END
		// state.
		press("close");
		assertTrue(shown().isEmpty());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
	}
}
