/*
 * Downloads, shrinks, crops and uploads the user's avatar. downLoad fetches a remote image into a
 * per-user folder under external files and passes the result to DownloadCallback. downLoadOrYaSuo
 * decodes a file at reduced size and rewrites it as a quality-35 JPEG, either in place or, in
 * "update" mode, as a temporary copy that then goes to a square crop. saveUserPic shrinks a file
 * on a background thread and then calls upload, and UploadCallback applies the result. Callers
 * must pass a UserFragment, whose userName preference names the per-user folder.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.fragment.UserFragment;
import com.talvovio.aijiawang.xiaokong.greendao.Db_userPicDao;
import com.soundcloud.android.crop.Crop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PicHelper {
	/**
	 * Shared with the callbacks, which rewrite the user's picture row after each transfer.
	 */
	Db_userPicDao userPicDao;
	/**
	 * Assigned only in downLoad and read by DownloadCallback, so downLoad must run before that
	 * callback fires.
	 */
	String savePath;

	
	public PicHelper(MyApplication application,Db_userPicDao userPicDao) {
		this.userPicDao = userPicDao;
	}

	//图片下载
	@SuppressWarnings("static-access")
	public void downLoad(String img, MyApplication application,final Fragment fragment) {
		// Per-user folder: external files dir, then "/", then the userName preference, then "/",
		// for example "<files>/<user>/".
		savePath = application.getExternalFilesDir(null) + "/"
				+ ((UserFragment) fragment).preferences.getString("userName", "") 
				+ "/";
		File desFileDir = new File(savePath);
		if (!desFileDir.exists()) {
			// mkdir creates only the last level, so the external files directory itself must
			// already exist.
			desFileDir.mkdir();			
		}
		// The name comes from the stored user info, not from the img argument, and keeps its
		// leading slash: ".../head/a.jpg" gives "/a.jpg".
		String fileName = application.getUserInfo().getImg()
		.substring(application.getUserInfo().getImg().lastIndexOf("/"));
		String savePathName = savePath + fileName;

		HttpUtil.DownLoadFile(img, savePathName, new DownloadCallback(this, application, fileName, fragment));
		
	}

	public void downLoadOrYaSuo(File file, MyApplication application, final Fragment fragment,
			String string) {

		File desFile = file;
		// Decoded before desFile is deleted, because in download mode desFile is this same file.
		Bitmap bitmap = PicHelper.getSmallBitmap(file.getPath());
		String fileName = null;
		// In "update" mode the source stays untouched: the shrunken copy goes to selectTOSmall.jpg
		// in the user folder, and fileName, for example "/a.jpg", names the crop target.
		if (string.equals("update")) {
			if (!(new File(application.getExternalFilesDir(null) + "/"
					+ ((UserFragment) fragment).preferences.getString("userName", "")
					+ "/").exists())) {
				// mkdirs also creates any missing parent folders.
				new File(application.getExternalFilesDir(null) + "/"
						+ ((UserFragment) fragment).preferences.getString("userName", "")
						+ "/").mkdirs();
			}
			fileName = file.getPath().substring(file.getPath().lastIndexOf("/"));
			desFile = new File(application.getExternalFilesDir(null) + "/"
					+ ((UserFragment) fragment).preferences.getString("userName", "")
					+ "/selectTOSmall.jpg");
		}

		if (desFile.exists()) {
			desFile.delete();
		}
		try {
			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(desFile));
			// JPEG quality 35 out of 100, applied to the already downsampled bitmap.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 35, outputStream);
			outputStream.flush();
			outputStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		if (string.equals("update")) {

			// The crop reads the temporary copy and writes a square result to
			// "<files>/<user>/a.jpg"; the result comes back to the fragment, not to an activity.
			Crop.of(Uri.fromFile(desFile),
					Uri.fromFile(new File(application.getExternalFilesDir(null)
							+ "/"
							+ ((UserFragment) fragment).preferences.getString("userName", "")
							+ fileName))).asSquare().start(application, (UserFragment) fragment);
		}

	}

	public void saveUserPic(File file, MyApplication application, final Fragment fragment) {

		// 上传压缩后的图片
		new SaveUserPicThread(this, file, application, fragment).start();

	}

	public void upload(File file, MyApplication application,
			final Fragment fragment) {
		// The request carries the user name as tel, the bare file name as name, and "Bearer " plus
		// the access token as Authorization.
		String url = application.getResources().getString(R.string.upload);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tel", ((UserFragment) fragment).preferences.getString("userName", ""));
		// +1 drops the slash, so "/x/a.jpg" gives "a.jpg".
		params.put("name", file.getPath().substring(
				file.getPath().lastIndexOf("/") + 1));
		params.put("Authorization", "Bearer "
				+ application.getAccessToken().getAccess_token());
		HttpUtil.UpLoadFile(
				url,
				params,
				new UploadCallback(this, fragment, application, file), file);

	}

	/**
	 * Decodes twice. The first pass reads only the size, without allocating pixels. The second
	 * decodes the pixels at the sample size chosen for a 480x800 target.
	 */
	public static Bitmap getSmallBitmap(String path) {
		int reqWidth = 480;
		int reqHeight = 800;
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		return bitmap;
	}

	/**
	 * Returns 1 when both sides fit the target; otherwise it returns the smaller of the rounded
	 * height and width ratios. Example: a 1600-wide, 3000-high image gives heightRatio
	 * round(3.75)=4 and widthRatio round(3.33)=3, so 3. A side under half its target rounds to 0,
	 * and BitmapFactory treats any value of 1 or less as 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
