package vkontakte.mp3.music;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest
{
	@Test
	public void startsMainScreen()
	{
		assertNotNull(Robolectric.buildActivity(ICActivity.class).setup().get());
		Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}
}
