/*
 * Applies a finished avatar upload. On success it shows the local copy in the fragment's image
 * view, posts event code 24 with that path, points the current user's picture row at the file name
 * and saves the name under the "pic" preference. Errors get only the empty default handling, and
 * the fragment must be a UserFragment.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.fragment.UserFragment;
import com.talvovio.aijiawang.xiaokong.greendao.Db_userPicDao;
import com.talvovio.aijiawang.xiaokong.greendao.UserPic;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.io.File;

class UploadCallback extends DefaultCallback<String> {
	final PicHelper picHelper;

	private final MyApplication application;

	private final Fragment fragment;

	private final File file;

	UploadCallback(PicHelper picHelper, Fragment fragment, MyApplication application, File file) {
		this.picHelper = picHelper;
		this.fragment = fragment;
		this.application = application;
		this.file = file;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		System.out.println("成功");
		((UserFragment) fragment).imageView.setImageURI(Uri.fromFile(new File(
				application.getExternalFilesDir(null) + "/"
						+ ((UserFragment) fragment).preferences.getString("userName", "") + "/"
						+ file.getPath().substring(file.getPath().lastIndexOf("/") + 1))));
		EventBus.getDefault().post(
				new TypedCode(24, application.getExternalFilesDir(null) + "/"
						+ ((UserFragment) fragment).preferences.getString("userName", "")
						+ "/"
						+ file.getPath().substring(file.getPath().lastIndexOf("/") + 1)));
		QueryBuilder qb = picHelper.userPicDao.queryBuilder();
		
		qb.where(Db_userPicDao.Properties.Tel.eq("" + application.getUserInfo().getTel()));
		// uniqueOrThrow throws when no row matches the user's phone number, so that row must
		// already exist.
		UserPic userPic = (UserPic) qb.uniqueOrThrow();
		// Unlike the displayed path, the stored name keeps its leading slash ("/a.jpg"), the same
		// form DownloadCallback stores.
		picHelper.userPicDao.update(new UserPic(userPic.getId(), userPic.getTel(), file.getPath()
				.substring(file.getPath().lastIndexOf("/"))));
		
		SharedPreferences.Editor editor = ((UserFragment) fragment).preferences.edit();
		editor.putString("pic", file.getPath().substring(file.getPath().lastIndexOf("/")));
		editor.commit();

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
	}
}
