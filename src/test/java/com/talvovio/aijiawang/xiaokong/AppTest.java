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
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer(Store.seeded()).start(StubServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void reseed() throws Exception {
		server.store.reset();
		// A new process each test: the app's singletons start empty.
		clearStatic(de.greenrobot.event.EventBus.class, "defaultInstance");
		clearStatic(com.talvovio.aijiawang.xiaokong.custom.ZprogressRFT.class, "instance");
		clearStatic(com.talvovio.aijiawang.xiaokong.util.AppManager.class, "instance");
	}

	private static void clearStatic(Class<?> type, String field) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void clearEvents() {
		de.greenrobot.event.EventBus.clearCaches();
	}

	public static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Receives the login chain's result event. */
	public static class LoginResult {
		public StatusMessage message;

		public void onEventMainThread(StatusMessage event) {
			message = event;
		}
	}

	/** Logs in through the app's own login chain, as the login screen does, and waits for its result. */
	public static void loginAs(String userName, String password) {
		MyApplication app = app();
		LoginResult result = new LoginResult();
		de.greenrobot.event.EventBus.getDefault().register(result);
		try {
			new LoginServiceImpl(app).loginAccessToken("Robolectric", "robolectric", "15", "sdk", "1.0",
					app.getString(R.string.accessToken), userName, password, app.getString(R.string.getUserInfo));
			waitFor(() -> result.message != null);
		} finally {
			de.greenrobot.event.EventBus.getDefault().unregister(result);
		}
		if (result.message.getCode() != 1000) {
			throw new AssertionError("login failed: " + result.message.getMessage());
		}
	}

	/** Starts the screen as the app does (an Intent with these extras) and brings it to resumed. */
	public static <T extends Activity> T start(Class<T> type, Bundle extras) {
		Intent intent = new Intent(app(), type);
		if (extras != null) {
			intent.putExtras(extras);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		controller.setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** The next activity the app started (and takes it off the list), or null. */
	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
