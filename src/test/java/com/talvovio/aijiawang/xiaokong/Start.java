/*
 * Runs the app for inspection rather than assertion. It starts a seeded stub server and writes
 * config preferences for the guide pages and saved login, then launches the manifest's launcher
 * activity. Each activity the app starts is launched in turn, and the previous one is paused and
 * stopped. When no new activity has started for four seconds, or sixty seconds have passed in all,
 * it prints the visible view tree and saves the window as a PNG. The server is stopped in every
 * case.
 */
package com.talvovio.aijiawang.xiaokong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Starts the program in its host: the stand-in server, then the manifest's launcher activity; every
 * activity the app starts is started in turn, as the system would. When the app settles, prints the
 * resumed activity's view tree and saves its window to target/start.png.
 * Run: mvn -q test -Dtest=Start [-Dlogin=user:password: saved credentials of an earlier login]
 * [-DfirstRun=true: a fresh install, which shows the guide pages; otherwise they count as seen before]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(Store.seeded()).start(StubServer.PORT);
		try {
			Application app = RuntimeEnvironment.getApplication();
			// Boolean.getBoolean is false when the property is absent. By default the installed
			// versionCode is stored under oldVeersionCode; with -DfirstRun=true that key stays
			// unset.
			if (!Boolean.getBoolean("firstRun")) {
				int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
				app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("oldVeersionCode", version).commit();
			}
			String login = System.getProperty("login");
			// Splits at the first colon, so "a:b:c" stores user "a" with password "b:c". A value
			// without a colon is ignored.
			if (login != null && login.contains(":")) {
				app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
						.putString("userName", login.substring(0, login.indexOf(':')))
						.putString("passWord", login.substring(login.indexOf(':') + 1)).commit();
			}
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			// The first matching launcher activity is used; if the package has none, get(0)
			// throws.
			ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
			launch.setClassName(app, launcher.activityInfo.name);
			Activity current = launch(launch);
			// settled is reset whenever a new activity starts. With starts at 0 s and 2 s the loop
			// ends near 6 s, and never later than 60 s after the first launch.
			long settled = System.currentTimeMillis();
			long deadline = settled + 60000;
			while (System.currentTimeMillis() - settled < 4000 && System.currentTimeMillis() < deadline) {
				// Advances the looper's clock by 200 ms and runs tasks that fall due, so delayed
				// posts such as timers fire.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				// Real time passes so the server's replies can arrive between idles.
				Thread.sleep(20);
				Intent next = shadowOf(app).getNextStartedActivity();
				// Intents without a component cannot be turned into a class here, so they are
				// skipped.
				if (next != null && next.getComponent() != null) {
					current = launch(next);
					settled = System.currentTimeMillis();
				}
			}
			View window = current.getWindow().getDecorView();
			System.out.println("Resumed: " + current.getClass().getName());
			print(window, "");
			// createBitmap rejects a zero width or height, so a window not yet laid out gives a
			// 1x1 image.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Window saved to " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * The controller of the activity shown last; it is null until the first launch.
	 */
	private ActivityController<? extends Activity> shown;

	/** Starts the activity and moves the one shown before it to the background, as the system does. */
	@SuppressWarnings("unchecked")
	private Activity launch(Intent intent) throws ClassNotFoundException {
		// The activity class is loaded by the name in the Intent's component; a non-activity class
		// fails only when it is used.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// The old screen is paused before the new one is created, the order the system uses. A
		// finishing one is left to the full teardown below.
		if (shown != null && !shown.get().isFinishing()) {
			shown.pause();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		controller.setup();
		if (shown != null) {
			// A finishing screen is destroyed; otherwise it is only stopped and stays in the
			// background.
			if (shown.get().isFinishing()) {
				shown.pause().stop().destroy();
			} else {
				shown.stop();
			}
		}
		shown = controller;
		System.out.println("Started: " + type.getName());
		return controller.get();
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// View.NO_ID is -1, so views without an id print no name.
		String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String idName(View view) {
		try {
			// Ids missing from the resources make getResourceEntryName throw
			// Resources.NotFoundException, and then no name is printed.
			return " #" + view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}
}
