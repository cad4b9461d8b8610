/*
 * Downloads an image from a URL on a worker thread and passes it to the thread that built the
 * loader, using a Handler created in the constructor. On that thread the image is drawn with
 * rounded corners into the activity's thumbnail view. run does network I/O and must run off that
 * thread, while handleMessage runs on the Handler's thread. On failure, message 100 carries null,
 * and nothing is drawn.
 */
package vkontakte.mp3.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ThumbnailLoader implements Handler.Callback, Runnable {
	private String url;
	private InputStream stream;
	private Bitmap thumbnail;
	final ICActivity activity;
	private Handler handler;

	ThumbnailLoader(ICActivity activity, String url) {
		this.activity = activity;
		// Handler(Callback) binds to the looper of the constructing thread, so the loader must be
		// built on a thread that has a looper, such as the UI thread.
		this.handler = new Handler(this);
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			Log.e(this.activity.tag, "bitmapaaaaaaaaa");
			// A malformed or unreachable URL sends message 100 with a null object and returns
			// before any decoding.
			this.stream = new URL(this.url).openStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(this.activity.tag, " Can't download thumb 1, MURL");
			this.handler.obtainMessage(100, null).sendToTarget();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(this.activity.tag, " Can't download thumb 1, IO");
			this.handler.obtainMessage(100, null).sendToTarget();
			return;
		}
		// decodeStream returns null for data it cannot decode, in which case handleMessage draws
		// nothing.
		this.thumbnail = BitmapFactory.decodeStream(this.stream);
		try {
			this.stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bitmap is also kept in the field, and handleMessage reads the field rather than the
		// message object.
		this.handler.obtainMessage(100, this.thumbnail).sendToTarget();
		Log.e(this.activity.tag, "runBitmapLoad " + this.thumbnail);
	}

	// Draws the loaded thumbnail with rounded corners into the activity's image view
	@Override
	public final boolean handleMessage(Message message) {
		if (this.thumbnail != null) {
			// The output has the source's size and an alpha channel, so pixels outside the rounded
			// mask stay transparent.
			Bitmap rounded = Bitmap.createBitmap(
					this.thumbnail.getWidth(), this.thumbnail.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(rounded);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, this.thumbnail.getWidth(),
					this.thumbnail.getHeight());
			RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			// Clears the new canvas to fully transparent before the mask is drawn.
			canvas.drawARGB(0, 0, 0, 0);
			// Only the alpha of this opaque colour matters, because SRC_IN keeps
			// source pixels only where the mask was drawn.
			paint.setColor(0xFF424242);
			// A 5-pixel radius on both axes; a 100x100 thumbnail keeps its size and loses only a
			// small arc at each corner.
			canvas.drawRoundRect(rectF, 5.0F, 5.0F, paint);
			paint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.SRC_IN));
			// The same rect is used as source and destination, so the image is copied one to one
			// onto the mask.
			canvas.drawBitmap(this.thumbnail, rect, rect,
					paint);
			this.activity.thumbnailView.setImageBitmap(rounded);
		}
		// Returning false lets the Handler also call its own handleMessage, which does nothing by
		// default.
		return false;
	}
}
