// Stand-in for Fresco's image view (com.facebook.drawee.view).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/** An ImageView that loads a file:, http: or https: image on a background thread. */
public class SimpleDraweeView extends ImageView {
	private Uri currentUri;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageURI(Uri uri) {
		currentUri = uri;
		String scheme = uri == null ? null : uri.getScheme();
		// Unlike Fresco, which loads through a cached pipeline, this stub decodes each file:,
		// http: or https: image afresh on every call, with no cache and no failure image; other
		// schemes go to ImageView's own loading.
		if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
			setImageDrawable(null);
			Fresco.getImageExecutor().execute(new Loader(this, uri));
		} else {
			super.setImageURI(uri);
		}
	}

	private static class Loader implements Runnable {
		private final SimpleDraweeView view;
		private final Uri uri;
		private Bitmap bitmap;

		Loader(SimpleDraweeView view, Uri uri) {
			this.view = view;
			this.uri = uri;
		}

		@Override
		public void run() {
			if (bitmap != null) {
				// Back on the main thread: show it unless the view has been given another image.
				if (uri.equals(view.currentUri)) {
					view.setImageBitmap(bitmap);
				}
				return;
			}
			try {
				InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
						: new URL(uri.toString()).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				bitmap = null;
			}
			if (bitmap != null) {
				new Handler(Looper.getMainLooper()).post(this);
			}
		}
	}
}
