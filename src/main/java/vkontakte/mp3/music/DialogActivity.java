/*
 * Shows the dialog for one download. It reads from its starting intent the id and parameters
 * DownloadManager put there, and wires the no, cancel, open and refresh buttons to one shared
 * DialogButtonClickListener.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

public final class DialogActivity extends Activity
{
	final String tag = getClass().getName();
	int downloadId;
	Timer timer;
	View progressView;
	Button cancelButton, openButton, refreshButton;
	String sourceUrl, fileName;
	int threadCount, chunkSize, retryCount;
	int mediaType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog);
		Intent intent = getIntent();
		// Every extra has a default, e.g. chunkSize 8192 and mediaType 1, so a missing extra never
		// fails the read; downloadId falls back to 0, which DownloadManager never issues.
		downloadId = intent.getIntExtra("downloadId", 0);
		sourceUrl = intent.getStringExtra("sourceUrl");
		fileName = intent.getStringExtra("fileName");
		threadCount = intent.getIntExtra("threadCount", 1);
		chunkSize = intent.getIntExtra("chunkSize", 8192);
		retryCount = intent.getIntExtra("retryCount", 0);
		mediaType = intent.getIntExtra("mediaType", 1);
		setTitle(fileName);
		progressView = findViewById(R.id.dialog_progress);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		openButton = (Button) findViewById(R.id.dialog_open);
		refreshButton = (Button) findViewById(R.id.dialog_refresh);
		DialogButtonClickListener listener = new DialogButtonClickListener(this);
		findViewById(R.id.dialog_no).setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		openButton.setOnClickListener(listener);
		refreshButton.setOnClickListener(listener);
	}
}
