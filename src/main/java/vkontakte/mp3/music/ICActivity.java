/*
 * Main screen that loads and shows music, video and friend lists by sending requests through
 * ICA.getConfig(). The answers come back to the MusicRequestListener registered in onCreate, and
 * runnables apply them through showResult or setTracks. currentSection picks both the visible
 * panel in showPanel and the request sent in load, while query carries the search text. open and
 * onQueryTextSubmit set that state, then start shows the loading views and load sends the request.
 * onScroll asks for further pages while the footer is shown. TracksAdapter reads the tracks field
 * for every row.
 */
package vkontakte.mp3.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.adnetwork.sdk.Main;
import com.google.android.gms.ads.AdView;
import com.listeners.NetworkListener;
import com.ui.ProgressHost;
import com.utils.MessageDialog;
import com.utils.VideoDialog;

import java.util.ArrayList;

public class ICActivity extends Activity implements ProgressHost, NetworkListener, SearchView.OnQueryTextListener,
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener
{
	/**
	 * Section codes: showPanel and load treat MUSIC as music, any other code below 7000 (VIDEO,
	 * VIDEO_SEARCH) as video, and any code of 7000 or more as a friends list that is fetched
	 * through login.
	 */
	static final int MUSIC = 5000, VIDEO = 6000, VIDEO_SEARCH = 6001;
	final String tag = getClass().getName();
	/**
	 * Bound to the main looper, so work posted to it runs on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	ICActivity context = this;
	ICA app;
	Preferences preferences = Preferences.getInstance();
	Intent intent, webIntent;
	AlertDialog dialog;
	DrawerLayout drawerLayout;
	View drawerView;
	MenuItem titleItem, searchItem;
	View musicLayout, videoLayout, friendsLayout, historyLayout;
	SwipeRefreshLayout refreshLayout;
	View loadingLayout, loadingBar, progressView, footerView, loadMoreView, errorView, hintView, searchPanel, tracksContainer;
	TextView usernameView;
	ImageView thumbnailView;
	TracksAdapter listAdapter;
	/**
	 * The list TracksAdapter renders, which may mix Song, Video or Friend items. setTracks swaps
	 * the reference, so the adapter always reads the list assigned last.
	 */
	ArrayList tracks = new ArrayList();
	/**
	 * TracksAdapter sets loadingVideoLink before it asks for a video link, and ignores further
	 * video clicks while it stays true.
	 */
	boolean filterOn, loadingVideoLink;
	Object currentPage;
	int currentSection = MUSIC;
	VideoDialog videoDialog;
	/**
	 * Filled in onCreate from the video_download string and the first three entries of the quality
	 * array.
	 */
	String videoDialogPrimary, videoDialogSecondary, videoDialogTertiary, videoDialogExtra;
	AdView adView;
	String query;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = ICA.getInstance();
		// Registers with the app first, so the app knows this activity before any request or
		// network callback can reach it.
		app.addActivity(this);
		// When external storage is not mounted, NoSDCardActivity is started on top, but the rest
		// of the setup below still runs.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			startActivity(new Intent(this, NoSDCardActivity.class));
		app.createCacheDirectories();
		app.refreshAccount();
		// One listener receives every Config callback for this screen. It is registered before any
		// request here is sent, including the one made by openMenuItemOne at the end.
		MusicRequestListener listener = new MusicRequestListener(this);
		ICA.getConfig().addCallback(listener);
		app.addListener(this);
		// The layout must be set before any findViewById call below, because each of them would
		// otherwise return null.
		setContentView(R.layout.main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.inflateMenu(R.menu.main);
		titleItem = toolbar.getMenu().findItem(R.id.title_item);
		searchItem = toolbar.getMenu().findItem(R.id.search_item);
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setOnQueryTextListener(this);
		// Enter presses in the search text field go to EnterKeyListener, alongside the query
		// submit listener.
		searchView.findViewById(R.id.search_src_text).setOnKeyListener(new EnterKeyListener(this));
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerView = findViewById(R.id.drawer);
		MainDrawerToggle toggle = new MainDrawerToggle(this, this, drawerLayout, toolbar);
		drawerLayout.addDrawerListener(toggle);
		// syncState runs after the toggle is added, so the navigation icon matches the drawer's
		// current open or closed state.
		toggle.syncState();
		toolbar.setNavigationOnClickListener(new OpenDrawerListener(this));
		findViewById(R.id.settings_button).setOnClickListener(new OpenSettingsMenuListener(this));

		musicLayout = findViewById(R.id.music_panel);
		videoLayout = findViewById(R.id.video_panel);
		friendsLayout = findViewById(R.id.friends_panel);
		historyLayout = findViewById(R.id.history_panel);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setOnRefreshListener(this);
		loadingLayout = findViewById(R.id.loading);
		loadingBar = findViewById(R.id.loading_bar);
		progressView = findViewById(R.id.progress);
		errorView = findViewById(R.id.error);
		hintView = findViewById(R.id.hint);
		searchPanel = findViewById(R.id.nothing_found);
		ListView list = (ListView) findViewById(R.id.list);
		tracksContainer = list;
		// The footer is inflated against the list with attachToRoot false, so it takes list layout
		// params without being added twice. addFooterView then attaches it as a non-selectable
		// row, and its loadMoreView marks a page request in flight.
		footerView = getLayoutInflater().inflate(R.layout.list_footer, list, false);
		loadMoreView = footerView.findViewById(R.id.load_more);
		list.addFooterView(footerView, null, false);
		listAdapter = new TracksAdapter(this);
		list.setAdapter(listAdapter);
		// The adapter also handles clicks and long clicks, using the positions of the same tracks
		// list it renders.
		list.setOnItemClickListener(listAdapter);
		list.setOnItemLongClickListener(listAdapter);
		list.setOnScrollListener(this);

		usernameView = (TextView) findViewById(R.id.username);
		thumbnailView = (ImageView) findViewById(R.id.avatar);
		thumbnailView.setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.menu_one).setOnClickListener(new MenuItemOneListener(this));
		findViewById(R.id.menu_two).setOnClickListener(new MenuItemTwoListener(this));
		findViewById(R.id.menu_three).setOnClickListener(new MenuItemThreeListener(this));
		findViewById(R.id.friends_all).setOnClickListener(new FilterOffListener(this));
		findViewById(R.id.friends_online).setOnClickListener(new FilterOnListener(this));
		findViewById(R.id.settings_row).setOnClickListener(new OpenSettingsListener(this));

		// The login button is built in code and used as the dialog's content. login() shows this
		// dialog whenever no access token is stored.
		Button loginButton = new Button(this);
		loginButton.setId(R.id.login_button);
		loginButton.setText(R.string.login);
		loginButton.setOnClickListener(new WebActivityOpenListener(this));
		dialog = new AlertDialog.Builder(this).setMessage(R.string.login_needed).setView(loginButton).create();
		String[] qualities = getResources().getStringArray(R.array.quality);
		videoDialogPrimary = getString(R.string.video_download);
		// The quality array needs at least three entries, or these lookups throw
		// ArrayIndexOutOfBoundsException.
		videoDialogSecondary = qualities[0];
		videoDialogTertiary = qualities[1];
		videoDialogExtra = qualities[2];

		adView = new AdView(this);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdLoadListener(this));
		((LinearLayout) findViewById(R.id.content)).addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density));
		adView.loadAd();
		AdManager adManager = new AdManager();
		adManager.adMain = new Main(this, adManager.adListener);

		// With a saved token, the listener is fed the 9001 result directly and the music section
		// opens. Without one, nothing loads until the user logs in.
		if (preferences.getAccessToken() != null)
		{
			new ShowResultRunnable(listener, 9001, null).run();
			openMenuItemOne();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters from the app, so the app no longer calls back into a destroyed activity.
		app.removeListener(this);
		app.removeActivity(this);
		super.onDestroy();
	}

	void login(int code)
	{
		// No token means only the login dialog is shown, and no request is sent.
		if (preferences.getAccessToken() == null)
			dialog.show();
		else
		{
			// Code 9002 keeps the current section. Any other code becomes the section, so a later
			// load for that section calls login again with the same code.
			if (code != 9002)
				currentSection = code;
			loadingLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			ICA.getConfig().getFriends(code);
		}
	}

	void openMenuItemOne()
	{
		open(MUSIC);
	}

	void openMenuItemTwo()
	{
		open(VIDEO);
	}

	/**
	 * Shows the history panel and hides the list views, then launches HistoryActivity.
	 * currentSection is left as it was.
	 */
	void openMenuItemThree()
	{
		historyLayout.setVisibility(View.VISIBLE);
		for (View v : new View[] {tracksContainer, hintView, searchPanel, errorView})
			v.setVisibility(View.GONE);
		startActivity(new Intent(this, HistoryActivity.class));
	}

	private void open(int section)
	{
		currentSection = section;
		// Clears the search, so the section opens with its default list rather than the last
		// query's results.
		query = null;
		showPanel();
		start(false);
	}

	private void showPanel()
	{
		// For example, 6001 selects videoLayout and 7001 selects friendsLayout. historyLayout is
		// always hidden here.
		View panel = currentSection == MUSIC ? musicLayout : currentSection < 7000 ? videoLayout : friendsLayout;
		for (View v : new View[] {musicLayout, videoLayout, friendsLayout, historyLayout})
			v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
	}

	private void start(boolean refresh)
	{
		loadingLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		// Hiding the footer keeps onScroll from asking for a next page while the first page is
		// still loading.
		footerView.setVisibility(View.GONE);
		load(false, refresh);
	}

	private void load(boolean nextPage, boolean refresh)
	{
		// nextPage is true only when onScroll calls this. refresh reaches getMusic only, and video
		// requests ignore it.
		if (currentSection == MUSIC)
			ICA.getConfig().getMusic(query, nextPage, refresh);
		else if (currentSection < 7000)
			ICA.getConfig().getVideos(query, nextPage);
		else
			login(currentSection);
	}

	void setTracks(ArrayList list)
	{
		tracks = list;
		listAdapter.refresh();
		// Also re-runs showPanel, so an answer arriving after a section change still shows the
		// panel matching currentSection.
		showPanel();
		tracksContainer.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.VISIBLE);
	}

	/** Applies a music or video answer: the whole list, whether its page came empty, whether it was appended. */
	void showResult(ArrayList list, boolean lastPage, boolean appended, boolean hasError)
	{
		for (View v : new View[] {loadingLayout, loadingBar, progressView, loadMoreView})
			v.setVisibility(View.GONE);
		// The callers pass in whether their page came empty, so the footer stays up, and onScroll
		// keeps paging, until an empty page arrives.
		footerView.setVisibility(lastPage ? View.GONE : View.VISIBLE);
		errorView.setVisibility(hasError ? View.VISIBLE : View.GONE);
		// The nothing-found panel depends on the whole accumulated list, not on the last page
		// alone.
		searchPanel.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		setTracks(list);
		// Only a fresh list jumps back to the top; appended pages keep the scroll position.
		if (!appended)
			((ListView) tracksContainer).setSelection(0);
	}

	static void showLyrics(ICActivity activity, String lyrics)
	{
		new MessageDialog(activity, lyrics).show();
	}

	@Override
	public boolean onQueryTextSubmit(String text)
	{
		query = text;
		// The video and video-search sections search videos. Every other section, friends
		// included, switches to a music search.
		currentSection = currentSection == VIDEO || currentSection == VIDEO_SEARCH ? VIDEO_SEARCH : MUSIC;
		titleItem.setTitle(currentSection == MUSIC ? R.string.section_one : R.string.section_two);
		showPanel();
		start(false);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String text)
	{
		// Returning false leaves keystrokes to SearchView's default handling, so no request is
		// sent per character.
		return false;
	}

	@Override
	public void onRefresh()
	{
		// The swipe spinner is stopped at once, because start shows its own loading views instead.
		refreshLayout.setRefreshing(false);
		start(true);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total)
	{
		// Fires when the last row is visible, for example first 0 + visible 10 >= total 10.
		// Friends sections and a hidden footer are excluded, and a visible loadMoreView means a
		// page is already on its way, which showResult clears.
		if (first + visible >= total && currentSection < 7000 && footerView.getVisibility() == View.VISIBLE
				&& loadMoreView.getVisibility() != View.VISIBLE)
		{
			loadMoreView.setVisibility(View.VISIBLE);
			load(true, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state)
	{
	}

	@Override
	public void hideProgress()
	{
		progressView.setVisibility(View.GONE);
	}

	@Override
	public void onNetworkStateChanged(boolean available, boolean changed)
	{
		// Only a loss of network is reported, and the changed flag is ignored.
		if (!available)
			Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getId()
	{
		return 10502;
	}
}
