package vkontakte.mp3.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.utils.VideoDialog;

import java.util.ArrayList;

public class ICActivity extends Activity
{
	final String tag = getClass().getName();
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
	ArrayList tracks = new ArrayList();
	boolean filterOn, loadingVideoLink;
	Object currentPage;
	int currentSection;
	VideoDialog videoDialog;
	String videoDialogPrimary, videoDialogSecondary, videoDialogTertiary, videoDialogExtra;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = ICA.getInstance();
	}

	void login(int code)
	{
	}

	void openMenuItemOne()
	{
	}

	void openMenuItemTwo()
	{
	}

	void openMenuItemThree()
	{
	}

	void setTracks(ArrayList list)
	{
	}

	static void access$6900(ICActivity activity, String lyrics)
	{
	}
}
