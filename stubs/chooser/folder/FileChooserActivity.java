/* Stand-in for a folder-chooser library's activity: lists folders, enters one, and returns the chosen one. */
package chooser.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileChooserActivity extends Activity
{
	private final ArrayList<File> folders = new ArrayList<File>();
	private File folder;
	private TextView pathView;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String start = getIntent().getStringExtra("input_start_folder");
		folder = start != null ? new File(start) : Environment.getExternalStorageDirectory();
		pathView = new TextView(this);
		Button choose = new Button(this);
		choose.setText("Choose");
		choose.setOnClickListener(v ->
		{
			setResult(RESULT_OK, new Intent().putExtra("output_file_object", folder));
			finish();
		});
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> show(folders.get(position)));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(pathView);
		layout.addView(choose);
		layout.addView(list);
		setContentView(layout);
		show(folder);
	}

	private void show(File dir)
	{
		folder = dir;
		pathView.setText(dir.getAbsolutePath());
		folders.clear();
		adapter.clear();
		File[] files = dir.listFiles();
		if (files == null)
			return;
		Arrays.sort(files);
		for (File f : files)
			if (f.isDirectory())
			{
				folders.add(f);
				adapter.add(f.getName());
			}
	}
}
