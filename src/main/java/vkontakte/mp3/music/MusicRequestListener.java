/*
 * Implements RequestCallback for one ICActivity, turning outcomes of music, lyrics, video,
 * video-link and friends requests into UI changes. Most results are wrapped in Runnables and
 * posted to activity.handler, so list and view updates run on the handler's thread. Some failure
 * paths change view visibility and show toasts directly inside the callback. Music and friends
 * failures clear the app's music list, and certain reason codes send the user to WebActivity to
 * sign in again.
 */
package vkontakte.mp3.music;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.downloader.Friend;
import com.downloader.Song;
import com.downloader.Video;
import com.listeners.RequestCallback;
import com.ui.ProgressHost;
import com.utils.MessageDialog;
import com.utils.VideoDialog;
import com.utils.VideoLink;

import java.util.ArrayList;

final class MusicRequestListener implements RequestCallback
{
    /**
     * The listener reads and writes this activity's handler, views, app, preferences, intent and
     * video dialog fields.
     */
    final ICActivity activity;

    MusicRequestListener(ICActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onMusicRequestCompleted(final ArrayList<Song> list, final boolean isFromUpdate, final boolean refresh, final boolean hasError)
	{
		Log.d(activity.tag, "  onMusicRequestCompleted");
        if(list != null)
		    Log.e(activity.tag, "response list size = " + list.size());
		
		// The list and its three flags go unchanged into MusicCompletedTask, so all handling of
		// the result happens when the handler runs it.
		activity.handler.post(new MusicCompletedTask(this, list, hasError, refresh, isFromUpdate));
	}

	@Override
	public final void onMusicRequestStarted()
	{
		Log.d(activity.tag, "  onMusicRequestStarted");
	}

	@Override
	public final int getId()
	{
		// Fixed identifier returned for every instance.
		return 10501;
	}

	@Override
	public final void onLyricsStarted()
	{
		Log.d(activity.tag, "  onLyricsStarted");
		// Starting lyrics posts a refresh indicator. Completion posts the text, and failure posts
		// a stop of the indicator.
		activity.handler.post(new StartRefreshingRunnable(this));
	}

	@Override
	public final void onLyricsCompleted(final String lyrics)
	{
		Log.d(activity.tag, "  onLyricsComplited");
		activity.handler.post(new ShowLyricsRunnable(this, lyrics));
	}

	@Override
	public final void onMusicRequestFailed(int reason, String error, boolean isScrolled, boolean isSwipedUp)
	{
		Log.d(activity.tag, " onMusicRequestFailed @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		
		// The list is set to null, and ICA.getMusicList later replaces it with an empty list.
		activity.app.setMusicList(null);
		
		// Loading, footer, load-more and error views are hidden only for a failure that did not
		// come from scrolling or swiping up. Those paged requests leave the views as they are.
		if(!isScrolled && !isSwipedUp)
		{
			if(activity.progressView.getVisibility() == View.VISIBLE)
				activity.progressView.setVisibility(View.GONE);
			if(activity.footerView.getVisibility() == View.VISIBLE)
				activity.footerView.setVisibility(View.GONE);
			if(activity.loadMoreView.getVisibility() == View.VISIBLE)
				activity.loadMoreView.setVisibility(View.GONE);
			if(activity.errorView.getVisibility() == View.VISIBLE)
				activity.errorView.setVisibility(View.GONE);
		}

		// Reason 14 shows a dialog only when an error text is present. A reason of 14 with a null
		// error falls through to the final else and posts the retry toast.
		if (reason == 14 && error != null)
		{
            new MessageDialog(activity, error).show();
		}
		else if (reason == -1)
		{
			// For -1, WebActivity opens only when no token is stored, but the timeout toast is
			// posted either way.
			if (activity.preferences.getAccessToken() == null)
			{
				activity.intent = new Intent(activity.context, WebActivity.class);
				activity.context.startActivity(activity.intent);
			}
			activity.handler.post(new ShowTimeoutToastRunnable(this));
		}
        else if (reason == 5)
        {
            // Reason 5 always posts the auth-failed toast and opens WebActivity, whatever token is
            // stored.
            activity.handler.post(new ShowAuthFailedToastRunnable(this));
            activity.intent = new Intent(activity.context, WebActivity.class);
            activity.context.startActivity(activity.intent);
        }
		else if (reason == 201)
		{
			// Reasons 201 and 15 both swap the progress view for the error view and differ only in
			// the toast posted.
			if (activity.progressView.getVisibility() == View.VISIBLE)
				activity.progressView.setVisibility(View.GONE);
			if (activity.errorView.getVisibility() == View.GONE)
				activity.errorView.setVisibility(View.VISIBLE);
			activity.handler.post(new ShowAudioAccessDeniedToastRunnable(this));
		}
        else if (reason == 15)
        {
            if (activity.progressView.getVisibility() == View.VISIBLE)
                activity.progressView.setVisibility(View.GONE);
            if (activity.errorView.getVisibility() == View.GONE)
                activity.errorView.setVisibility(View.VISIBLE);
            activity.handler.post(new ShowAccessDeniedToastRunnable(this));
        }
        else
		{
			activity.handler.post(new ShowRetryToastRunnable(this));
		}
	}

	@Override
	public final void onLyricsRequestFailed()
	{
		Log.d(activity.tag, "  onLyricsRequestFailed");
		// The toast is shown directly in the callback, and only the stop of the refresh indicator
		// is posted.
		Toast.makeText(activity.app, activity.app.getResources().getString(R.string.no_lyrics), Toast.LENGTH_LONG).show();
		activity.handler.post(new StopRefreshingRunnable(this));
	}

	@Override
	public final void onVideoRequestCompleted(final ArrayList<Video> list, final boolean hasError, final boolean inBackground)
	{
		Log.d(activity.tag, "  onVideoRequestCompleted");
		activity.handler.post(new VideoCompletedTask(this, list, inBackground, hasError));
	}

	@Override
	public final void onVideoRequestFailed(int errType, boolean showProgress)
	{
		Log.d(activity.tag, "  onVideoRequestFailed");
		Log.e(activity.tag, " VideoRequest failed!!!!!!!!!!!!!");
		// Cases 6 and 10 show the same string.
		switch (errType)
		{
			case 5:
            {
				activity.handler.post(new ShowAuthFailedToastRunnable(this));
				activity.intent = new Intent(activity.context, WebActivity.class);
				activity.context.startActivity(activity.intent);
				break;
			}
            case 6:
            {
                activity.handler.post(new HideLoadingRunnable(this));
                Toast.makeText(activity.app, activity.app.getResources().getString(R.string.request_failed), Toast.LENGTH_LONG).show();
                break;
            }
            case 10:
            {
				activity.handler.post(new HideLoadingRunnable(this));
				Toast.makeText(activity.app, activity.app.getResources().getString(R.string.request_failed), Toast.LENGTH_LONG).show();
				break;
			}
            case 15:
            {
                if (activity.progressView.getVisibility() == View.VISIBLE)
                    activity.progressView.setVisibility(View.GONE);
                if (activity.errorView.getVisibility() == View.GONE)
                    activity.errorView.setVisibility(View.VISIBLE);
                activity.handler.post(new HideLoadingViewsRunnable(this));
                Toast.makeText(activity.app, activity.app.getResources().getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                break;
            }
			default:
            {
				activity.handler.post(new HideLoadingViewsRunnable(this));
				break;
			}
		}
	}

	@Override
	public final void onVideoLinkFailed()
	{
		Log.d(activity.tag, "  onVideoLinkFailed");
		// Link failure and success both clear loadingVideoLink and reset the app load state before
		// touching the UI.
		activity.loadingVideoLink = false;
		activity.app.setLoadState(0, false);
		// The cast fails when currentPage is null or does not implement ProgressHost. The
		// exception is caught and logged so the toast or dialog below still appears.
		try
		{
			((ProgressHost) activity.currentPage).hideProgress();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Toast.makeText(activity.app, activity.app.getResources().getString(R.string.video_link_failed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onVideoLinkObtained(VideoLink video)
	{
		Log.d(activity.tag, "  onVideoLinkObtained");
		activity.loadingVideoLink = false;
		activity.app.setLoadState(0, false);
		try
		{
			((ProgressHost) activity.currentPage).hideProgress();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Each obtained link builds a new VideoDialog from its link list and the activity's four
		// dialog fields, replacing the activity's previous dialog reference.
		activity.videoDialog = new VideoDialog(activity, video, video.getLinks(), activity.videoDialogPrimary, activity.videoDialogSecondary, activity.videoDialogTertiary, activity.videoDialogExtra);
		// The video section opens the dialog in "INVISIBLE" mode; every other section uses "VISIBLE".
		if (activity.currentSection == ICActivity.VIDEO)
			activity.videoDialog.setVisibilityMode("INVISIBLE");
		else
			activity.videoDialog.setVisibilityMode("VISIBLE");
		activity.videoDialog.show();
	}
	
	@Override
	public final void onMusicFriendsCompleted(ArrayList<Friend> list, final int reason)
	{
		Log.d(activity.tag, "  onMusicFriendsCompleted");
		if(list != null)
			Log.d(activity.tag, "response list size = " + list.size());
		// The reason goes with the list to ShowResultRunnable, which handles both on the handler.
		activity.handler.post(new ShowResultRunnable(this, reason, list));
	}
	
	@Override
	public final void onFriendsRequestFailed(int reason)
	{
		Log.d(activity.tag, " onFriendsRequestFailed @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		
		// Friends failures also clear the app's music list.
		activity.app.setMusicList(null);

		// -1 opens WebActivity only without a token and always posts the failed toast. 5 posts the
		// error toast and opens WebActivity, 987 posts the no-friends toast, and any other reason
		// posts the offline toast.
		if (reason == -1)
		{
			if (activity.preferences.getAccessToken() == null)
			{
				activity.intent = new Intent(activity.context, WebActivity.class);
				activity.context.startActivity(activity.intent);
			}
			activity.handler.post(new ShowFailedToastRunnable(this));
		}
		else if (reason == 5)
		{
			activity.handler.post(new ShowErrorToastRunnable(this));
			activity.intent = new Intent(activity.context, WebActivity.class);
			activity.context.startActivity(activity.intent);
		}
		else if (reason == 987)
		{
			activity.handler.post(new ShowNoFriendsToastRunnable(this));
		}
		else
		{
			activity.handler.post(new ShowOfflineToastRunnable(this));
		}
	}
}
