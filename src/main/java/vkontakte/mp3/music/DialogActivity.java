package vkontakte.mp3.music;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

public class DialogActivity extends Activity
{
	final String tag = getClass().getName();
	int downloadId;
	Timer timer;
	View progressView;
	Button cancelButton, openButton, refreshButton;
	String sourceUrl, fileName;
	int threadCount, chunkSize, retryCount;
	int mediaType;
}
