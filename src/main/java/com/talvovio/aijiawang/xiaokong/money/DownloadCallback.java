/*
 * Handles the end of an avatar download started by PicHelper.downLoad. On success it points the
 * current user's picture row and the "pic" preference at the downloaded name. It recompresses the
 * file in place when it is large, shows it in the fragment's image view and posts event code 24
 * with the full path. The fragment must be a UserFragment, and picHelper.savePath must already
 * have been set by downLoad.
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class DownloadCallback extends DefaultCallback<File> {
	final PicHelper picHelper;

	private final MyApplication application;

	/**
	 * Keeps the leading slash cut by downLoad, for example "/a.jpg".
	 */
	private final String fileName;

	private final Fragment fragment;

	DownloadCallback(PicHelper picHelper, MyApplication application, String fileName, Fragment fragment) {
		this.picHelper = picHelper;
		this.application = application;
		this.fileName = fileName;
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(File result) {
		super.onSuccess(result);
		System.out.println("成功");
		QueryBuilder qb = picHelper.userPicDao.queryBuilder();
		qb.where(Db_userPicDao.Properties.Tel.eq("" + application.getUserInfo().getTel()));
		// uniqueOrThrow throws when no row matches the phone number, so the user's row must
		// already exist; more than one match also fails.
		UserPic userPic = (UserPic) qb.uniqueOrThrow();
		// The object is rebuilt with the old id and tel so that update rewrites that same row with
		// the new name.
		picHelper.userPicDao.update(new UserPic(userPic.getId(), userPic.getTel(), fileName));
		SharedPreferences.Editor editor = ((UserFragment) fragment).preferences.edit();
		editor.putString("pic", fileName);
		editor.commit();
		System.out.println("namenamename" + fileName);
		try {
			FileInputStream fis;
			// savePath ends with "/" and fileName starts with one, so the path reads
			// "<files>/<user>//a.jpg".
			fis = new FileInputStream(new File(picHelper.savePath + fileName));
			// available() is used as the file size here. At 70 * 1024 = 71680 bytes or more, the
			// "download" mode rewrites the file over itself as a quality-35 JPEG before it is
			// displayed.
			if ((fis.available()) >= 70 * 1024) {
				picHelper.downLoadOrYaSuo(new File(picHelper.savePath + fileName), application,
						fragment, "download");
			}
			((UserFragment) fragment).imageView.setImageURI(Uri.fromFile(new File(
					picHelper.savePath + fileName)));
			EventBus.getDefault().post(new TypedCode(24,
					picHelper.savePath + fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		System.out.println("失败");
	}
}
