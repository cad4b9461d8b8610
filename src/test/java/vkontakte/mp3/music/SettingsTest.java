/*
 * Tests SettingsActivity under Robolectric. Each test opens a fresh screen through a full setup,
 * changes something, then checks both Preferences and what a newly opened screen shows. The tests
 * cover the close and back controls, the check boxes, the quality spinner, a setting read again by
 * a newly created ICA, the folder choice returned from FileChooserActivity, and the account
 * dialog's logout and cancel. Some views are looked up by numeric resource id rather than through
 * R.
 */
package vkontakte.mp3.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import chooser.folder.FileChooserActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private static SettingsActivity open()
	{
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static boolean checked(Activity a, int id)
	{
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	@Test
	public void closeAndBackFinish()
	{
		SettingsActivity a = open();
		// Each of the two views finishes the screen on its own, so a new screen is opened for the
		// second one.
		a.findViewById(2131362013).performClick();
		assertTrue(a.isFinishing());
		a = open();
		a.findViewById(2131362000).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void boxesAndQualityShowStoredStateOnReopening()
	{
		SettingsActivity a = open();
		// One click flips each box. The reopened screen shows the first three checked and
		// store_history unchecked, so the three start unchecked and store_history starts checked.
		for (int id : new int[] {2131362005, R.id.cache_mobile, R.id.auto_play, R.id.store_history})
			a.findViewById(id).performClick();
		((Spinner) a.findViewById(2131362004)).setSelection(0);
		// A Spinner reports a new selection through a posted callback, so the looper is idled
		// before the quality is read back as 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Preferences.getInstance().getQuality());
		assertFalse(Preferences.getInstance().isHistoryStored());
		a = open();
		assertTrue(checked(a, 2131362005) && checked(a, R.id.cache_mobile) && checked(a, R.id.auto_play));
		assertFalse(checked(a, R.id.store_history));
		assertEquals(0, ((Spinner) a.findViewById(2131362004)).getSelectedItemPosition());
	}

	@Test
	public void kbpsSurvivesRestart()
	{
		open().findViewById(2131362007).performClick();
		// Creates a second ICA attached to the running application's base context and runs its
		// onCreate. attachBaseContext is protected, so it is called through reflection. The box
		// must still be checked on a screen opened afterwards.
		ICA restarted = new ICA();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
				ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
		restarted.onCreate();
		assertTrue(checked(open(), 2131362007));
	}

	@Test
	public void folderRowStoresOnlyWritableFolder() throws Exception
	{
		SettingsActivity a = open();
		a.findViewById(2131362008).performClick();
		// The folder row starts FileChooserActivity for a result, and the answer carries a File
		// under "output_file_object".
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(FileChooserActivity.class.getName(), chooser.getComponent().getClassName());
		File dir = Files.createTempDirectory("music").toFile();
		// A writable temporary folder is accepted: it is shown as the path text, becomes the music
		// folder and is stored in Preferences.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("output_file_object", dir));
		TextView path = a.findViewById(2131362010);
		assertEquals(dir.getAbsolutePath(), path.getText().toString());
		assertEquals(dir, ICA.getMusicDir());
		// A folder that does not exist is refused with a toast, and the path text and stored
		// folder keep the previous choice.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().putExtra("output_file_object", new File(dir, "missing")));
		assertEquals(a.getString(2131427491), ShadowToast.getTextOfLatestToast());
		assertEquals(dir.getAbsolutePath(), path.getText().toString());
		assertEquals(dir.getAbsolutePath(), Preferences.getInstance().getMusicFolder());
	}

	@Test
	public void accountDialogLogsOutOrCancels()
	{
		Preferences p = Preferences.getInstance();
		// Saving a token, name and avatar before opening makes the account row show a logged-in
		// user.
		p.saveCredentials("token", "1");
		p.saveUsername("Ann");
		p.saveAvatar("http://127.0.0.1/a.png");
		SettingsActivity a = open();
		View row = a.findViewById(2131362011);
		row.performClick();
		assertTrue(a.dialog.isShowing());
		// Cancel only dismisses the dialog. Logout also dismisses it, clears the token, name and
		// avatar, and starts WebActivity.
		a.cancelLink.performClick();
		assertFalse(a.dialog.isShowing());
		row.performClick();
		a.logoutLink.performClick();
		assertFalse(a.dialog.isShowing());
		assertNull(p.getAccessToken());
		assertNull(p.getUsername());
		assertNull(p.getAvatar());
		assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
