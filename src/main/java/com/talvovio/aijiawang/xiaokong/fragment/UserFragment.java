/*
 * Builds the side menu for the logged-in user. It shows the name, the position and the avatar, and
 * wires every clickable row to one UserMenuClickListener. The avatar comes from the file recorded
 * in the local "pic_db" table when that file still exists; otherwise it is downloaded through
 * PicHelper. A new photo from the camera or the gallery goes to PicHelper in "update" mode. A
 * cropped result is then passed to PicHelper.saveUserPic. The crop result comes back through
 * onActivityResult, so cameraFile, picHelper and photoLayout must stay set between these calls.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.greendao.DaoMaster;
import com.talvovio.aijiawang.xiaokong.greendao.Db_userPicDao;
import com.talvovio.aijiawang.xiaokong.greendao.UpgradeOpenHelper;
import com.talvovio.aijiawang.xiaokong.greendao.UserPic;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.talvovio.aijiawang.xiaokong.money.PicHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Right sliding user menu: avatar (shown from the saved file or downloaded; changed by camera or
 * gallery, then compressed, cropped and uploaded by PicHelper), user name and menu rows.
 */
public class UserFragment extends BaseFragment {
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result. Crop
	 * results come in with Crop.REQUEST_CROP.
	 */
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_GALLERY = 2;

	View rootView;
	public ImageView imageView;
	/** The "change photo" panel: 拍照 / 从相册选择 / 取消. */
	public LinearLayout photoLayout;
	Db_userPicDao userPicDao;
	PicHelper picHelper;
	/** Where the camera writes the photo being taken. */
	File cameraFile;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user, container, false);
		imageView = (ImageView) rootView.findViewById(R.id.userPhoto);
		photoLayout = (LinearLayout) rootView.findViewById(R.id.photoLayout);
		((TextView) rootView.findViewById(R.id.userMenuName)).setText(app.getUserInfo().getUsername());
		// Users without a position keep the layout's default text.
		if (app.getUserInfo().getPosition() != null) {
			((TextView) rootView.findViewById(R.id.userMenuPosition)).setText(app.getUserInfo().getPosition().getPositionname());
		}
		UserMenuClickListener listener = new UserMenuClickListener(this);
		// One listener serves all eight views; it switches on the view id, so adding a row means
		// adding its id both here and in the listener's switch.
		int[] clickable = {R.id.userPhoto, R.id.takePhoto, R.id.choosePhoto, R.id.cancelPhoto,
				R.id.userCommission, R.id.userCustomerPool, R.id.userSetting, R.id.userLogout};
		for (int id : clickable) {
			rootView.findViewById(id).setOnClickListener(listener);
		}
		// A new helper and session are opened each time the view is created; the DAO reads and
		// writes table DB_USER_PIC.
		userPicDao = new DaoMaster(new UpgradeOpenHelper(app, "pic_db", null).getWritableDatabase())
				.newSession().getDb_userPicDao();
		picHelper = new PicHelper(app, userPicDao);
		// Runs last because it needs both userPicDao and picHelper.
		showAvatar();
		return rootView;
	}

	/** The user's folder for avatar files, named after the login phone number. */
	String userFolder() {
		// Callers add the stored file name directly to this string, and no separator is put in
		// here.
		return app.getExternalFilesDir(null) + "/" + preferences.getString("userName", "");
	}

	/** Shows the avatar file saved for this user, or downloads the user's picture. */
	void showAvatar() {
		// The Long phone number is turned into its decimal text to match the TEXT column. unique()
		// returns null when no row matches and throws when several rows match.
		UserPic userPic = userPicDao.queryBuilder()
				.where(Db_userPicDao.Properties.Tel.eq(app.getUserInfo().getTel() + "")).unique();
		// All three checks are needed: when the row exists but its file was deleted, the code
		// falls through to the download branch and does not show a missing file.
		if (userPic != null && userPic.getUserpic() != null && new File(userFolder() + userPic.getUserpic()).exists()) {
			imageView.setImageURI(Uri.fromFile(new File(userFolder() + userPic.getUserpic())));
			// Code 24 sends the avatar's path to other subscribers so they can show the same
			// picture.
			EventBus.getDefault().post(new TypedCode(24, userFolder() + userPic.getUserpic()));
		} else if (app.getUserInfo().getImg() != null && app.getUserInfo().getImg().length() > 0) {
			// When no file is found and the user has no image URL, nothing is loaded and the
			// layout's default image stays.
			picHelper.downLoad(app.getUserInfo().getImg(), app, this);
		}
	}

	void showChangeUserPhoto() {
		photoLayout.setVisibility(View.VISIBLE);
	}

	public void disMissChangeUserPhoto(LinearLayout layout) {
		layout.setVisibility(View.GONE);
	}

	void takePhoto() {
		// The name is made unique with the current time. It is kept in the field because the
		// camera writes to this file, and onActivityResult reads the file from here.
		cameraFile = new File(app.getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	void choosePhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns here, and the photo panel stays open.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			disMissChangeUserPhoto(photoLayout);
			picHelper.downLoadOrYaSuo(cameraFile, app, this, "update");
		} else if (requestCode == REQUEST_GALLERY) {
			disMissChangeUserPhoto(photoLayout);
			// The gallery returns a content URI, so the image is first copied to a real file.
			File picked = copyPicked(data.getData());
			// When the copy fails, copyPicked has already shown a toast, and nothing is passed on.
			if (picked != null) {
				picHelper.downLoadOrYaSuo(picked, app, this, "update");
			}
		} else if (requestCode == Crop.REQUEST_CROP) {
			// The cropped square is compressed in place and uploaded; the callbacks show it.
			picHelper.saveUserPic(new File(Crop.getOutput(data).getPath()), app, this);
		}
	}

	/** Copies the picked gallery image into the app's files, where PicHelper can read it. */
	private File copyPicked(Uri uri) {
		// Same time-based naming as the camera file, in the same app folder.
		File file = new File(app.getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = app.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			// Copies in 8 KB chunks until read() returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file;
		} catch (IOException e) {
			// Any read or write error ends with this toast and a null return, and the caller
			// checks for that null.
			toast("读取图片失败");
			return null;
		}
	}
}
