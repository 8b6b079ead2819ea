// Stand-in for the soundcloud android-crop library (com.soundcloud.android.crop).
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without a crop screen: start() writes the source image (centre-cropped to a square with
 * asSquare()) to the destination on a background thread, then hands the fragment
 * onActivityResult(REQUEST_CROP, RESULT_OK, data) with the destination as getOutput(data), or
 * RESULT_CANCELED if the image could not be read or written.
 */
public class Crop {
	public static final int REQUEST_CROP = 6709;

	private final Uri source;
	private final Uri destination;
	private boolean square;

	private Crop(Uri source, Uri destination) {
		this.source = source;
		this.destination = destination;
	}

	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	public Crop asSquare() {
		square = true;
		return this;
	}

	public void start(Context context, Fragment fragment) {
		new CropThread(context.getApplicationContext(), this, fragment).start();
	}

	/** The cropped image's Uri from the result data. */
	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	private static InputStream open(Context context, Uri uri) throws IOException {
		return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
				: context.getContentResolver().openInputStream(uri);
	}

	private static OutputStream create(Context context, Uri uri) throws IOException {
		return "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
				: context.getContentResolver().openOutputStream(uri);
	}

	private static class CropThread extends Thread {
		private final Context context;
		private final Crop crop;
		private final Fragment fragment;

		CropThread(Context context, Crop crop, Fragment fragment) {
			this.context = context;
			this.crop = crop;
			this.fragment = fragment;
		}

		@Override
		public void run() {
			boolean ok = false;
			try {
				InputStream in = open(context, crop.source);
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
				if (bitmap != null) {
					if (crop.square) {
						int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
						bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
					}
					OutputStream out = create(context, crop.destination);
					try {
						ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					} finally {
						out.close();
					}
				}
			} catch (IOException e) {
				ok = false;
			}
			new Handler(Looper.getMainLooper()).post(new Delivery(fragment, ok, crop.destination));
		}
	}

	private static class Delivery implements Runnable {
		private final Fragment fragment;
		private final boolean ok;
		private final Uri output;

		Delivery(Fragment fragment, boolean ok, Uri output) {
			this.fragment = fragment;
			this.ok = ok;
			this.output = output;
		}

		@Override
		public void run() {
			if (ok) {
				fragment.onActivityResult(REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
			} else {
				fragment.onActivityResult(REQUEST_CROP, Activity.RESULT_CANCELED, null);
			}
		}
	}
}
