package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

import java.util.Timer;

/**
 * Base of the main screens: a SlidingMenu activity whose right menu frame holds the user menu;
 * gives the "config" preferences, the application object and double-back exit.
 */
public class MainSetUpActivity extends SlidingFragmentActivity {
	public MyApplication app;
	public SharedPreferences preferences;
	SlidingMenu slidingMenu;
	static Boolean exitPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		app = (MyApplication) getApplication();
		// The sliding menu's frame; the screens put the user menu fragment into it.
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.id_right_menu_frame);
		setBehindContentView(menuFrame);
	}

	public void toast(String message) {
		Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> c) {
		Intent i = new Intent(this, c);
		overridePendingTransition(R.anim.next_in, R.anim.next_out);
		startActivity(i);
	}

	public void startActivity(Class<?> c, Bundle b) {
		Intent i = new Intent(this, c);
		i.putExtras(b);
		overridePendingTransition(R.anim.next_in, R.anim.next_out);
		startActivity(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				new Timer().schedule(new ResetFlagTask2(this), 2000);
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
