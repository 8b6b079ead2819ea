package com.talvovio.aijiawang.xiaokong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

	@Test
	public void launcherLeadsToTheLoginScreen() {
		// The guide was seen on an earlier run and no credentials are saved.
		app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("oldVeersionCode", 1).commit();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		String launcher = app().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		assertEquals(SplashActivity.class.getName(), launcher);

		Robolectric.buildActivity(SplashActivity.class, launch.setClassName(app(), launcher)).setup();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
		EditText userName = login.findViewById(R.id.userName);
		EditText passWord = login.findViewById(R.id.passWord);
		Button button = login.findViewById(R.id.login);
		assertTrue(userName.isShown() && passWord.isShown() && button.isShown());
	}
}
