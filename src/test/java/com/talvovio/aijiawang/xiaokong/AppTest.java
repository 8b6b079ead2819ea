/*
 * Base for the app's Robolectric tests. One StubServer per test class listens on StubServer.PORT,
 * and its store is reset before each test along with the app's static singletons. Helpers log in
 * through the app's own login chain, start screens, drive lists, pickers and dialogs, and read
 * views and toasts. Server replies reach the app on the main looper, so every wait goes through
 * waitFor, which idles that looper until a condition holds or ten seconds pass. Screens opened
 * with open() are torn down after each test, and EventBus caches are cleared.
 */
package com.talvovio.aijiawang.xiaokong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.request.LoginServiceImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.Store;

/** Base of the app's tests: the stand-in server on the app's port, seeded fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The field is static, so one server started per class serves every test. Subclasses read and
	 * edit its store directly to compute expected values.
	 */
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// start returns the server itself, and that is the instance kept here and stopped after
		// the class.
		server = new StubServer(Store.seeded()).start(StubServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void reseed() throws Exception {
		// Resetting before each test stops one test's edits from reaching the next, whatever order
		// the tests run in.
		server.store.reset();
		// A new process each test: the app's singletons start empty.
		clearStatic(de.greenrobot.event.EventBus.class, "defaultInstance");
		clearStatic(com.talvovio.aijiawang.xiaokong.custom.ZprogressRFT.class, "instance");
		// With the field null, the next getInstance builds a new AppManager, so no activity stack
		// from an earlier test remains.
		clearStatic(com.talvovio.aijiawang.xiaokong.util.AppManager.class, "instance");
	}

	private static void clearStatic(Class<?> type, String field) throws Exception {
		// getDeclaredField throws if the field is renamed, which fails the setup of every test.
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Screens opened with open(), destroyed after the test (their EventBus registrations with them). */
	protected final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

	@After
	public void clearEvents() {
		// Each screen goes through pause, stop and destroy. One the test already finished throws,
		// and that is ignored so the remaining screens are still torn down.
		for (ActivityController<?> controller : opened) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
		// Drops EventBus's static caches of subscriber lookups built during this test.
		de.greenrobot.event.EventBus.clearCaches();
	}

	/** Starts the screen as the app does and keeps it, to be destroyed after the test. */
	protected <T extends Activity> T open(Class<T> type) {
		// setup takes the activity through create, start and resume, with an Intent aimed at the
		// app like a real start.
		ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(app(), type)).setup();
		opened.add(controller);
		waitFor(() -> true);
		return controller.get();
	}

	/** Shows the fragment in a plain activity, as the main screen shows a tab, and returns it. */
	public static <T extends android.support.v4.app.Fragment> T host(T fragment) {
		// A bare FragmentActivity is built and resumed only to give the fragment a container.
		android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// The commit runs now, so the fragment's view exists on return; the idle then runs work
		// posted while the view was built.
		host.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	public static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Receives the login chain's result event. */
	public static class LoginResult {
		/**
		 * Stays null until the login chain posts its result; loginAs polls this field.
		 */
		public StatusMessage message;

		/**
		 * EventBus finds this handler by its method name and calls it on the main thread, so the
		 * name must not change.
		 */
		public void onEventMainThread(StatusMessage event) {
			message = event;
		}
	}

	/** Logs in through the app's own login chain, as the login screen does, and waits for its result. */
	public static void loginAs(String userName, String password) {
		MyApplication app = app();
		LoginResult result = new LoginResult();
		// Registering before the login call starts means the result event cannot be missed.
		de.greenrobot.event.EventBus.getDefault().register(result);
		try {
			// The request is asynchronous; its StatusMessage arrives later through the main
			// looper.
			new LoginServiceImpl(app).loginAccessToken("Robolectric", "robolectric", "15", "sdk", "1.0",
					app.getString(R.string.accessToken), userName, password, app.getString(R.string.getUserInfo));
			waitFor(() -> result.message != null);
		} finally {
			// Unregistering in finally keeps a timed-out login from leaving this receiver
			// registered for later tests.
			de.greenrobot.event.EventBus.getDefault().unregister(result);
		}
		// Only code 1000 is accepted; any other code fails the test with the server's message.
		if (result.message.getCode() != 1000) {
			throw new AssertionError("login failed: " + result.message.getMessage());
		}
	}

	/** Starts the screen as the app does (an Intent with these extras) and brings it to resumed. */
	public static <T extends Activity> T start(Class<T> type, Bundle extras) {
		Intent intent = new Intent(app(), type);
		// Null extras gives a plain Intent for the screen.
		if (extras != null) {
			intent.putExtras(extras);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		controller.setup();
		// Runs the tasks the activity posted during setup before the caller inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** The next activity the app started (and takes it off the list), or null. */
	public static Intent nextStarted() {
		// Each call consumes one recorded start, so a second call returns the one after it, or
		// null.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Waits until the app starts a screen of that class and returns its Intent. */
	public static Intent started(Class<?> type) {
		// A one-element array lets the lambda keep the Intent it last took out.
		Intent[] found = new Intent[1];
		// Every poll consumes a started Intent; ones for other classes are dropped and cannot be
		// read afterwards.
		waitFor(() -> (found[0] = nextStarted()) != null && found[0].getComponent().getClassName().equals(type.getName()));
		return found[0];
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static android.widget.PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The picker stand-in's list and its 确定 button: picks the row and confirms. */
	public static void pick(android.widget.PopupWindow picker, int row) {
		// Assumes the content is a ViewGroup whose child 1 is the list and whose child 0 is a bar
		// with the confirm button as its child 2. A change to that layout breaks this helper.
		android.view.ViewGroup root = (android.view.ViewGroup) picker.getContentView();
		((android.widget.ListView) root.getChildAt(1)).setItemChecked(row, true);
		((android.view.ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
	}

	/** Sets the date in the date dialog now showing (month from 0) and presses its OK button. */
	public static void pickDate(int year, int month, int day) {
		android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The month is zero-based as in the platform DatePicker, so 0 is the first month.
		dialog.updateDate(year, month, day);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date listener's effects run before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String toast() {
		// Null when no toast has been shown.
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the toast (and reports the latest one instead on time-out). */
	public static void waitToast(String text) {
		try {
			waitFor(() -> text.equals(toast()));
		} catch (AssertionError e) {
			// On time-out, the test fails with the expected text beside the actual latest toast,
			// which is clearer than the generic time-out message.
			org.junit.Assert.assertEquals(text, toast());
		}
	}

	/** What the user's pull ends in: the list starts refreshing and calls its listener (up: load more, down: refresh). */
	public static void pull(PullToRefreshBase<?> view, boolean up) throws Exception {
		// startRefresh is private in the library, so it is reached by reflection. It receives !up,
		// so pull(view, true) passes false.
		java.lang.reflect.Method m = PullToRefreshBase.class.getDeclaredMethod("startRefresh", boolean.class);
		m.setAccessible(true);
		m.invoke(view, !up);
	}

	/** Whether the list still shows its refreshing state (until the app calls onRefreshComplete). */
	public static boolean refreshing(PullToRefreshBase<?> view) {
		try {
			// If the library's field is renamed, the test fails with an AssertionError that wraps
			// the reflection error.
			java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("refreshing");
			f.setAccessible(true);
			return f.getBoolean(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
	public static void waitFor(BooleanSupplier condition) {
		// The limit is ten seconds of real time.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the app");
			}
			// Runs every task queued on the main looper, including delivered HTTP replies.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short real sleep gives the server and network threads time to deliver
				// between idles.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is rethrown unchecked so the lambda-based signature stays simple.
				throw new RuntimeException(e);
			}
		}
	}
}
