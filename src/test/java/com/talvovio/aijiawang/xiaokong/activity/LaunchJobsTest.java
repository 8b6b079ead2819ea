/*
 * Runs the app's launch and session flows end to end under Robolectric against the test server
 * held by the base class: splash routing, the first-run guide, login, the update prompt, password
 * reset by texted code, token renewal on return from the background, and Back twice to exit. Each
 * test drives real activities, then checks the started Intent, toasts, the shared preferences and
 * the server store. The "config" preferences and the static exitPending flags outlive a single
 * test, so clearState resets them before each one.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Launch and session jobs: splash, guide, login, forgotten password, token refresh and 401, back twice to exit. */
public class LaunchJobsTest extends AppTest {

	SharedPreferences prefs;

	@Before
	public void clearState() {
		prefs = app().getSharedPreferences("config", Context.MODE_PRIVATE);
		// Keeping "oldVeersionCode" set sends the splash past the guide;
		// firstRunShowsTheGuideThenLogin removes it to reach the guide.
		prefs.edit().clear().putInt("oldVeersionCode", 1).commit();
		// The flags are static, so a Back left pending by an earlier test would make the next
		// first Back exit at once.
		BaseSetUpActivity.exitPending = false;
		MainSetUpActivity.exitPending = false;
	}

	/** Runs the main looper until the app starts an activity, and returns its Intent. */
	static Intent waitStarted() {
		// A one-slot array lets the lambda keep the Intent, since nextStarted hands out each
		// started Intent once and a second poll would lose it.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted()) != null);
		return started[0];
	}

	static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void splashOpensLoginOrLogsInBySavedCredentialsByRole() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		// Resolving the launcher intent checks that the manifest makes the splash the entry
		// screen.
		assertEquals(SplashActivity.class.getName(), app().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), started(waitStarted()));
		assertTrue(splash.get().isFinishing());
		// Each splash is taken down before the next is built, so only one reacts to the saved
		// credentials.
		splash.pause().stop().destroy();

		prefs.edit().putString("userName", "guwen").putString("passWord", "123456").commit();
		splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(MainActivity2.class.getName(), started(waitStarted()));
		// User "guwen" maps to id 1001 in the server's data, and "jingli" to a manager, so the
		// role alone picks MainActivity2 or MainActivity3.
		assertEquals("1001", app().getUserInfo().getUserid());
		splash.pause().stop().destroy();

		prefs.edit().putString("userName", "jingli").putString("passWord", "654321").commit();
		splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(MainActivity3.class.getName(), started(waitStarted()));
		assertTrue(app().isManager());
		splash.pause().stop().destroy();
	}

	@Test
	public void firstRunShowsTheGuideThenLogin() {
		prefs.edit().remove("oldVeersionCode").commit();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(GuidePageActivity.class.getName(), started(waitStarted()));
		splash.pause().stop().destroy();

		GuidePageActivity guide = open(GuidePageActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Paging to index 2, the last of three pages, is what brings the goMain view in; the wait
		// lets that page lay out first.
		pager.setCurrentItem(2);
		waitFor(() -> guide.findViewById(R.id.goMain) != null);
		guide.findViewById(R.id.goMain).performClick();

		// The click starts login at once, so nextStarted needs no wait.
		assertEquals(LoginActivity.class.getName(), started(nextStarted()));
		// The guide writes the key back, so the next launch skips it.
		assertEquals(1, prefs.getInt("oldVeersionCode", 0));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void loginRefusesAWrongPasswordThenOpensTheMainScreen() {
		LoginActivity login = open(LoginActivity.class);
		EditText user = (EditText) login.findViewById(R.id.userName);
		EditText password = (EditText) login.findViewById(R.id.passWord);
		Button button = (Button) login.findViewById(R.id.login);

		// An empty user name is refused before any request, so the toast is already there.
		button.performClick();
		assertEquals("请输入用户名", toast());

		user.setText("guwen");
		password.setText("wrong");
		assertEquals(View.VISIBLE, login.findViewById(R.id.deletePwd).getVisibility());
		button.performClick();
		waitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		// A refused login stores no password and the server issues no token.
		assertNull(prefs.getString("passWord", null));
		assertEquals(0, server.store.issuedTokenCount());

		login.findViewById(R.id.deletePwd).performClick();
		assertEquals("", password.getText().toString());
		// Clearing the field hides the delete button again, so its visibility follows the password
		// text.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.deletePwd).getVisibility());
		password.setText("123456");
		button.performClick();
		assertEquals(MainActivity2.class.getName(), started(waitStarted()));
		assertEquals("guwen", prefs.getString("userName", null));
		assertEquals("123456", prefs.getString("passWord", null));
		assertTrue(login.isFinishing());
		assertNotNull(server.store.userForToken(app().getAccessToken().getAccess_token()));
		assertEquals(2, app().getUserInfo().getProjects().size());
		assertEquals("翡翠湾", app().getProject().getProjectname());
		assertTrue(app().getPermissions().contains("Create_Transaction"));
	}

	@Test
	public void loginChecksForAnUpdateOnTheServer() {
		JSONObject release = new JSONObject();
		release.put("versionCode", 2);
		release.put("versionName", "1.1");
		release.put("name", "xiaokong-1.1.apk");
		release.put("size", 1024);
		// A release entry in the server's list is enough to make the login screen show the update
		// dialog on open.
		server.store.list("appReleases").add(release);

		open(LoginActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新的版本，需要现在下载吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("现在更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.forgetPwd).performClick();
		assertEquals(ForgetActivity.class.getName(), started(nextStarted()));

		ForgetActivity forget = open(ForgetActivity.class);
		((EditText) forget.findViewById(R.id.userName)).setText("13800000001");
		Button verify = (Button) forget.findViewById(R.id.getVerify);
		verify.performClick();
		waitToast("验证码已发送");
		assertTrue(verify.getText().toString().endsWith("秒"));
		assertFalse(verify.isClickable());

		// The code is read back from the SMS the server stored for that mobile, taking the first
		// run of six digits.
		String sms = server.store.find("smsMessages", "mobile", "13800000001").getString("content");
		Matcher code = Pattern.compile("(\\d{6})").matcher(sms);
		assertTrue(code.find());
		((EditText) forget.findViewById(R.id.yanzhen)).setText(code.group(1));
		((EditText) forget.findViewById(R.id.passWord)).setText("abc12");
		((EditText) forget.findViewById(R.id.passWord2)).setText("abc12");
		// "abc12" has five characters, one below the six-character minimum, so the form is refused
		// with a toast before any request.
		forget.findViewById(R.id.update).performClick();
		assertEquals("请输入6~10位密码", toast());

		((EditText) forget.findViewById(R.id.passWord)).setText("abc123");
		((EditText) forget.findViewById(R.id.passWord2)).setText("abc123");
		forget.findViewById(R.id.update).performClick();
		waitToast("修改成功");
		// The reset mobile belongs to user 1001, so the new password lands on that user row.
		assertEquals("abc123", server.store.find("users", "id", "1001").getString("password"));
		assertTrue(forget.isFinishing());
	}

	/** Marks the app's process as in the background or the foreground, as the system reports it. */
	static void appInForeground(boolean foreground) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = app().getPackageName();
		info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// The list is replaced by this one process, so the app sees only what was set last.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(info));
	}

	@Test
	public void returningFromTheBackgroundRefreshesTheTokenOrGoesToLogin() {
		// Before login (no token, e.g. reading the reset code elsewhere) there is nothing to renew and no spinner stays.
		ActivityController<ForgetActivity> forget = Robolectric.buildActivity(ForgetActivity.class).setup();
		// Kept in opened with the controllers that open() adds.
		opened.add(forget);
		// Twice: a shared spinner left from a closed screen is only dropped on its first show.
		for (int i = 0; i < 2; i++) {
			// Background is reported before stop and foreground before restart, so the screen sees
			// a real return from the background.
			appInForeground(false);
			forget.pause().stop();
			appInForeground(true);
			forget.restart().start().resume();
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}

		loginAs("guwen", "123456");
		prefs.edit().putString("userName", "guwen").putString("passWord", "123456").commit();
		String oldToken = app().getAccessToken().getAccess_token();
		String oldRefresh = app().getAccessToken().getRefresh_token();
		ActivityController<ForgetActivity> screen = Robolectric.buildActivity(ForgetActivity.class).setup();
		opened.add(screen);

		appInForeground(false);
		screen.pause().stop();
		appInForeground(true);
		screen.restart().start().resume();
		waitFor(() -> !oldToken.equals(app().getAccessToken().getAccess_token()));
		assertNotNull(server.store.userForToken(app().getAccessToken().getAccess_token()));
		// Renewal spends the old refresh token, so spending it again gives null.
		assertNull(server.store.spendRefreshToken(oldRefresh, null));

		// The main screen renews it too when the app comes back.
		ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class).setup();
		opened.add(main);
		// The main screen's own startup spinner must close before the token is read, or the
		// renewal below could be mistaken for startup work.
		waitFor(() -> !main.get().progressDialog.isShowing());
		String shown = app().getAccessToken().getAccess_token();
		appInForeground(false);
		main.pause().stop();
		appInForeground(true);
		main.restart().start().resume();
		waitFor(() -> !shown.equals(app().getAccessToken().getAccess_token()));

		// The refresh token is spent: the next refresh fails, the password is forgotten and login opens.
		server.store.spendRefreshToken(app().getAccessToken().getRefresh_token(), null);
		appInForeground(false);
		screen.pause().stop();
		appInForeground(true);
		screen.restart().start().resume();
		Intent intent = waitStarted();
		assertEquals(LoginActivity.class.getName(), started(intent));
		// CLEAR_TASK drops the screens under login, so Back cannot reach a screen of the lost
		// session.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNull(prefs.getString("passWord", null));
		// Only the password is dropped; the user name stays to prefill login.
		assertEquals("guwen", prefs.getString("userName", null));
	}

	/** Turns System.exit into an exception, so the app's exit can be seen without ending the test run. */
	static class NoExit extends SecurityManager {
		@Override
		public void checkExit(int status) {
			// The status goes into the message so the caller can check which code the app passed.
			throw new SecurityException("exit " + status);
		}

		/**
		 * Allowing every other permission keeps installing and removing this manager from being
		 * refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}
	}

	static void pressBackTwice(Activity activity) {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back only arms the exit and shows a toast.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		assertFalse(activity.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// The exit guard is installed just for the second Back and restored in finally, so later
		// tests can exit normally.
		System.setSecurityManager(new NoExit());
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the second Back returned without calling System.exit.
			throw new AssertionError("the second Back did not exit");
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The exception cut onKeyDown short at the exit, so finish must have been called before
		// System.exit.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backTwiceExitsFromSplashLoginAndMainScreen() throws Exception {
		pressBackTwice(open(LoginActivity.class));
		// The exit interrupted the second Back, so the flag stays set; login and splash share it,
		// so it is cleared before the splash.
		BaseSetUpActivity.exitPending = false;
		pressBackTwice(open(SplashActivity.class));
		loginAs("guwen", "123456");
		pressBackTwice(open(MainActivity2.class));

		// A single Back is forgotten after two seconds.
		BaseSetUpActivity.exitPending = false;
		LoginActivity login = open(LoginActivity.class);
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(BaseSetUpActivity.exitPending);
		// The flag clears by itself once the delay passes, so a later single Back only warns
		// again.
		waitFor(() -> !BaseSetUpActivity.exitPending);
	}
}
