/*
 * Detaches an ImageView's drawable and recycles the bitmap behind it, so its pixel memory is
 * released before the view gets a new picture.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees the bitmap an ImageView shows before a new picture is set.
 */
public class ImageRecycler {

	public void recycleImageView(ImageView view) {
		Drawable drawable = view.getDrawable();
		// The view is cleared first so it never draws a recycled bitmap.
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// A bitmap already recycled is left alone, and a drawable that is not a BitmapDrawable
			// is never touched.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
