/*
 * Settings screen that fills its controls from stored preferences and wires each control to a
 * small listener class holding a reference back to this activity. The checkboxes start from the
 * cacheonwifi, cacheonmobile and autoplay int flags, the history boolean and the ICA kbps flag.
 * The account row opens a dialog whose logout and cancel links use the package-visible dialog
 * fields. The folder row launches a chooser, and onActivityResult checks the returned path, saves
 * it as musicfolder and rebuilds the cache directories.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.DebugLog;

import java.io.File;

public class SettingsActivity extends Activity {
	private RelativeLayout accountRow;
	private RelativeLayout folderRow;
	private TextView folderPathView;
	private ImageView backImage;
	private TextView titleView;
	private Spinner qualitySpinner;
	private Button closeButton;
	private final String tag = getClass().getName();
	/**
	 * Set to this in onCreate; listeners use it to start activities and inflate or build the
	 * dialog.
	 */
	Context context;
	private ICA app;
	CheckBox cacheWifiBox;
	CheckBox cacheMobileBox;
	CheckBox autoPlayBox;
	CheckBox kbpsBox;
	CheckBox storeHistoryBox;
	/**
	 * Null until the account row is first clicked; ShowDialogClickListener replaces it on every
	 * click.
	 */
	AlertDialog dialog;
	/**
	 * Created once in onCreate and reused for every account dialog; each click sets a new title
	 * and view before create.
	 */
	AlertDialog.Builder dialogBuilder;
	LinearLayout dialogTitle;
	RelativeLayout dialogBody;
	TextView logoutLink;
	TextView cancelLink;
	/**
	 * These listeners are built at construction, before onCreate runs, so they hold only this
	 * reference and read the views when clicked.
	 */
	View.OnClickListener logoutListener = new LogoutClickListener(this);
	View.OnClickListener cancelListener = new CancelDialogClickListener(this);
	private View.OnClickListener closeListener = new FinishClickListener(this);
	private View.OnClickListener cacheWifiListener = new CacheWifiClickListener(this);
	private View.OnClickListener cacheMobileListener = new CacheMobileClickListener(this);
	private View.OnClickListener autoPlayListener = new AutoPlayClickListener(this);
	private View.OnClickListener kbpsListener = new KbpsClickListener(this);
	private View.OnClickListener storeHistoryListener = new StoreHistoryToggleListener(this);
	private AdapterView.OnItemSelectedListener qualityListener = new QualitySpinnerListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		Preferences preferences = Preferences.getInstance();
		findViewById(R.id.settings_header);
		this.context = this;
		this.app = ICA.getInstance();
		this.titleView = ((TextView) findViewById(R.id.settings_title));
		this.titleView.setText(getResources().getString(R.string.settings_title));
		this.closeButton = ((Button) findViewById(R.id.close_button));
		this.closeButton.setBackgroundResource(R.drawable.close_button);
		this.closeButton.setOnClickListener(this.closeListener);

		this.backImage = ((ImageView) findViewById(R.id.settings_back));
		this.backImage.setOnClickListener(this.closeListener);

		this.cacheWifiBox = ((CheckBox) findViewById(R.id.cache_wifi));
		this.cacheWifiBox.setOnClickListener(this.cacheWifiListener);
		// The cache and auto-play flags are stored as ints where only 1 means on; an absent key
		// reads as 0, which leaves the box unchecked.
		this.cacheWifiBox.setChecked(preferences.prefs.getInt("cacheonwifi", 0) == 1);
		this.cacheMobileBox = ((CheckBox) findViewById(R.id.cache_mobile));
		this.cacheMobileBox.setChecked(preferences.prefs.getInt("cacheonmobile", 0) == 1);
		this.cacheMobileBox.setOnClickListener(this.cacheMobileListener);
		this.autoPlayBox = ((CheckBox) findViewById(R.id.auto_play));
		this.autoPlayBox.setChecked(preferences.prefs.getInt("autoplay", 0) == 1);
		this.autoPlayBox.setOnClickListener(this.autoPlayListener);
		this.storeHistoryBox = ((CheckBox) findViewById(R.id.store_history));
		this.storeHistoryBox.setChecked(preferences.isHistoryStored());
		this.storeHistoryBox.setOnClickListener(this.storeHistoryListener);

		this.folderPathView = ((TextView) findViewById(R.id.folder_path));

		// The path label keeps its layout text when ICA reports no music directory.
		if (ICA.getMusicDir() != null) {
			this.folderPathView.setText(ICA.getMusicDir().toString());
		}
		this.accountRow = ((RelativeLayout) findViewById(R.id.account_row));

		this.dialogBuilder = new AlertDialog.Builder(this.context);
		this.accountRow.setOnClickListener(new ShowDialogClickListener(this));

		this.folderRow = ((RelativeLayout) findViewById(R.id.folder_row));
		this.folderRow.setOnClickListener(new OpenFolderClickListener(this));

		this.qualitySpinner = ((Spinner) findViewById(R.id.quality_spinner));

		this.kbpsBox = ((CheckBox) findViewById(R.id.kbps));

		// The initial state comes from ICA's isKbps flag, the same flag KbpsClickListener
		// writes.
		this.kbpsBox.setChecked(ICA.getInstance().isKbps());
		this.kbpsBox.setOnClickListener(this.kbpsListener);
		// The entries come from the quality array resource, and both the closed spinner and its
		// drop-down rows use spinner_item.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.quality, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		this.qualitySpinner.setAdapter(adapter);

		// The stored quality number is used directly as the adapter position, so saved values and
		// the order of the quality array have to agree.
		this.qualitySpinner.setSelection(preferences.getQuality(), true);
		this.qualitySpinner.setOnItemSelectedListener(this.qualityListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The request code is not checked, so any successful result is taken as a
		// folder choice.
		if (resultCode == RESULT_OK) {
			String path = "";
			Bundle extras = data.getExtras();
			if (extras != null)
				if (extras.containsKey("output_new_file_name")) {
					File folder = (File) extras.get("output_file_object");
					path = folder.getAbsolutePath() + "/" + extras.getString("output_new_file_name");
				} else {
					path = ((File) extras.get("output_file_object")).getAbsolutePath();
				}
			File folder = new File(path);

			// Only a writable path is saved. Otherwise a long toast reports the folder as not
			// writable, and the previous setting stays.
			if (folder.canWrite()) {
				DebugLog.getInstance();
				Log.e(this.tag, " " + path);
				Preferences preferences = Preferences.getInstance();
				// Written through the shared editor under the same musicfolder key that
				// Preferences.getMusicFolder reads.
				preferences.editor.putString("musicfolder", path);
				preferences.editor.commit();

				this.folderPathView.setText(path);
				// Cache directories are rebuilt only after a successful commit and never for an
				// unwritable choice.
				this.app.createCacheDirectories();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.folder_not_writable),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
