/*
 * Screen that ICActivity opens when external storage is not mounted. Its only control, the close
 * button, goes to CloseClickListener.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.os.Bundle;

public class NoSDCardActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_sdcard);
		findViewById(R.id.no_sdcard_close).setOnClickListener(new CloseClickListener(this));
	}
}
