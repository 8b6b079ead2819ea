/*
 * Shrinks an image off the main thread and then uploads it. The file is decoded at reduced size,
 * deleted, rewritten in place as a quality-35 JPEG and then passed to PicHelper.upload.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveUserPicThread extends Thread {
	final PicHelper picHelper;

	private final File file;

	private final MyApplication application;

	private final Fragment fragment;

	SaveUserPicThread(PicHelper picHelper, File file, MyApplication application, Fragment fragment) {
		this.picHelper = picHelper;
		this.file = file;
		this.application = application;
		this.fragment = fragment;
	}

	@Override
	public void run() {
		System.out.println(file.getPath());
		// Decoding must happen before the delete, because the bitmap is written back to the same
		// path.
		Bitmap bitmap = PicHelper.getSmallBitmap(file.getPath());
		if (file.exists()) {
			file.delete();
		}
		try {
			BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 35, outputStream);
			outputStream.flush();
			outputStream.close();
			// The upload starts on this worker thread only after the file is fully written; an
			// IOException skips the upload.
			picHelper.upload(file, application, fragment);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
