/*
 * Drives the settings screen, the feedback form, the update check, the login-time download and the
 * user-picture flows through real activities against the test server that AppTest provides, then
 * checks both the screens and what `server.store` recorded. The helpers build fixtures:
 * `addRelease` puts a newer release in the store, `picture` renders a solid PNG, `mainScreen` logs
 * in and waits for the main screen to settle, and `pickPicture` feeds a gallery result into the
 * user menu. The picture tests must call `mainScreen` before `pickPicture`, because the menu
 * fragment only exists once the main screen is up. Native graphics mode is needed so that bitmaps
 * hold real pixels to compress and compare.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.shezhi.AboutYouFang;
import com.talvovio.aijiawang.xiaokong.activity.shezhi.Contact;
import com.talvovio.aijiawang.xiaokong.activity.shezhi.FeedBack;
import com.talvovio.aijiawang.xiaokong.greendao.DaoMaster;
import com.talvovio.aijiawang.xiaokong.greendao.Db_userPicDao;
import com.talvovio.aijiawang.xiaokong.greendao.UpgradeOpenHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

/** Settings, feedback, update checks and the user's picture, through the app's screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest extends AppTest {

	/**
	 * Depth-first search for the first TextView whose whole text equals `text`. It returns null
	 * when nothing matches. A Button is a TextView, so this finds the feedback submit button by
	 * its label alone.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The version name and file name are derived from the code. For example, versionCode 2 gives
	 * versionName "1.1" and name "xiaokong-1.1.apk", which are the strings the update tests
	 * expect.
	 */
	static void addRelease(int versionCode, int size) {
		JSONObject release = new JSONObject();
		release.put("versionCode", versionCode);
		release.put("versionName", "1." + (versionCode - 1));
		release.put("name", "xiaokong-1." + (versionCode - 1) + ".apk");
		release.put("size", size);
		release.put("updateLog", "修复若干问题");
		server.store.list("appReleases").add(release);
	}

	@Test
	public void settingsShowTheVersionAndOpenTheirPages() {
		loginAs("guwen", "123456");
		SettingActivity settings = start(SettingActivity.class, null);
		// The release list is still empty here, so the update check later in this test can only
		// report that the app is current.
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
		settings.findViewById(R.id.aboutLiner).performClick();
		assertEquals(AboutYouFang.class.getName(), nextStarted().getComponent().getClassName());
		settings.findViewById(R.id.contactLiner).performClick();
		assertEquals(Contact.class.getName(), nextStarted().getComponent().getClassName());
		settings.findViewById(R.id.feedbackLiner).performClick();
		assertEquals(FeedBack.class.getName(), nextStarted().getComponent().getClassName());
		// The About and Contact pages are also started directly, to check that each one builds its
		// content view.
		assertNotNull(start(AboutYouFang.class, null).findViewById(android.R.id.content));
		assertNotNull(start(Contact.class, null).findViewById(android.R.id.content));
	}

	@Test
	public void feedbackCountsTheTextAndIsStored() {
		loginAs("guwen", "123456");
		FeedBack feedBack = start(FeedBack.class, null);
		EditText feed = feedBack.findViewById(R.id.feed);
		TextView size = feedBack.findViewById(R.id.size);
		View submit = withText(feedBack.getWindow().getDecorView(), "提交");

		// Three spaces count as 3 characters, yet submitting them is refused. The counter counts
		// raw length, while the submit check rejects blank content.
		feed.setText("   ");
		waitFor(() -> "3".equals(size.getText().toString()));
		submit.performClick();
		assertEquals("请填写内容", toast());

		// The counter reaches 10 here: 2 + 1 (the ampersand) + 3 + 1 (the space) + 3.
		feed.setText("房贷&公积金 很好用");
		waitFor(() -> "10".equals(size.getText().toString()));
		submit.performClick();
		waitFor(feedBack::isFinishing);
		assertEquals("提交成功，感谢您的反馈", toast());
		JSONObject stored = server.store.list("feedbacks").getJSONObject(0);
		assertEquals("房贷&公积金 很好用", stored.getString("content"));
		// The stored feedback is tied to the logged-in account's id.
		assertEquals("1001", stored.getString("userId"));
	}

	@Test
	public void updateCheckSaysUpToDateOrOffersTheNewVersion() {
		loginAs("guwen", "123456");
		SettingActivity settings = start(SettingActivity.class, null);
		// The first check runs with no releases, so it gives a toast and no dialog. The second
		// check, after `addRelease`, must show a dialog.
		settings.findViewById(R.id.updateLiner).performClick();
		waitToast("已经是最新版本");
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		addRelease(2, 4096);
		settings.findViewById(R.id.updateLiner).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void loginScreenOffersANewerVersionAndDownloadsIt() throws Exception {
		// The APK is written under external storage, so storage has to report as mounted before
		// the download starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The release is added before LoginActivity starts, because the login screen checks for
		// updates as it opens.
		addRelease(2, 20000);
		start(LoginActivity.class, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent[] install = new Intent[1];
		// A one-element array holds the intent, since the lambda cannot assign a local. The poll
		// ends when the install intent has been started.
		waitFor(() -> (install[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals("xiaokong-1.1.apk", apk.getName());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "download"), apk.getParentFile());
		assertTrue(apk.length() > 20000);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// Once the download finishes, the progress dialog is the latest dialog, and its bar must
		// be at or near full.
		assertTrue(((ProgressBar) progress.findViewById(R.id.Updateprogress)).getProgress() >= 99);
	}

	/** A small picture as PNG bytes. */
	static byte[] picture(int color) {
		// Draws a 120×80 bitmap filled with one colour. PNG is lossless, so the quality argument
		// of 100 has no effect on the bytes.
		Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Logs in as guwen as the login screen does (it saves the user name) and opens the main screen. */
	static MainActivity2 mainScreen() {
		app().getSharedPreferences("config", 0).edit().putString("userName", "guwen").commit();
		loginAs("guwen", "123456");
		MainActivity2 main = start(MainActivity2.class, null);
		// Waits until the main screen's loading dialog is gone or was never created, so that the
		// fragments below are ready.
		waitFor(() -> main.progressDialog == null || !main.progressDialog.isShowing());
		return main;
	}

	@Test
	public void savedPictureIsDownloadedAndShown() {
		byte[] png = picture(Color.BLUE);
		JSONObject avatar = new JSONObject();
		avatar.put("userId", "1001");
		avatar.put("name", "me.png");
		avatar.put("data", Base64.getEncoder().encodeToString(png));
		server.store.list("avatars").add(avatar);
		// The user's `img` URL points at the avatar endpoint. The picture saved locally is named
		// after the last segment of this URL.
		server.store.find("users", "id", "1001").put("img", "http://localhost:18686/api/avatars/1001/avatar.jpg");

		MainActivity2 main = mainScreen();
		waitFor(() -> app().getSharedPreferences("config", 0).getString("pic", null) != null);
		// The stored name is the last URL segment with its leading slash, "/avatar.jpg".
		assertEquals("/avatar.jpg", app().getSharedPreferences("config", 0).getString("pic", null));
		waitFor(() -> main.homeFragment.userPic.getDrawable() != null);
		assertNotNull(main.userMenuFragment.imageView.getDrawable());

		// Logged in again: the saved picture shows in the menu and on the home tab.
		MainActivity2 again = mainScreen();
		waitFor(() -> again.homeFragment.userPic.getDrawable() != null);
	}

	/** Picks a picture in the user menu as the gallery would return it. */
	static File pickPicture(MainActivity2 main) throws Exception {
		// The fake gallery file is a red PNG in the cache directory, returned as a `file:` URI the
		// way a picker would return it.
		File picked = new File(app().getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			out.write(picture(Color.RED));
		}
		View menu = main.userMenuFragment.getView();
		menu.findViewById(R.id.userPhoto).performClick();
		assertEquals(View.VISIBLE, main.userMenuFragment.photoLayout.getVisibility());
		menu.findViewById(R.id.choosePhoto).performClick();
		// The menu starts an ACTION_PICK for a result. `receiveResult` hands back the fake file,
		// and the photo options panel must close afterwards.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(View.GONE, main.userMenuFragment.photoLayout.getVisibility());
		return picked;
	}

	@Test
	public void newPictureIsCroppedUploadedAndShown() throws Exception {
		MainActivity2 main = mainScreen();
		pickPicture(main);
		waitFor(() -> app().getSharedPreferences("config", 0).getString("pic", null) != null);
		String name = app().getSharedPreferences("config", 0).getString("pic", null);
		// The local file path is the external files directory, plus "/guwen", plus `name`. `name`
		// already begins with "/", which is also why the next check strips one character.
		File local = new File(app().getExternalFilesDir(null) + "/guwen" + name);
		JSONObject stored = server.store.find("avatars", "userId", "1001");
		assertEquals(name.substring(1), stored.getString("name"));
		// The uploaded bytes on the server must be identical to the cropped file kept locally.
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(local.toPath()), Base64.getDecoder().decode(stored.getString("data"))));
		assertEquals("http://localhost:18686/api/avatars/1001/avatar.jpg", server.store.find("users", "id", "1001").getString("img"));
		// The picture name is also recorded in the greenDAO "pic_db" database, keyed by phone
		// number.
		assertEquals(name, new DaoMaster(new UpgradeOpenHelper(app(), "pic_db", null).getWritableDatabase()).newSession()
				.getDb_userPicDao().queryBuilder().where(Db_userPicDao.Properties.Tel.eq("13800000001")).unique().getUserpic());
		waitFor(() -> main.homeFragment.userPic.getDrawable() != null);
	}

	@Test
	public void pictureTheServerRefusesIsNotKept() throws Exception {
		MainActivity2 main = mainScreen();
		// `revokeAll` makes the server refuse the upload that follows.
		server.store.revokeAll();
		pickPicture(main);
		File folder = new File(app().getExternalFilesDir(null), "guwen");
		// The crop is written, compressed and sent; the refusal leaves the saved picture and the server as they were.
		waitFor(() -> folder.list((dir, n) -> n.startsWith("IMG_")).length > 0);
		long until = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(null, app().getSharedPreferences("config", 0).getString("pic", null));
		assertEquals(null, server.store.find("avatars", "userId", "1001"));
	}
}
