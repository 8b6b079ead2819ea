/*
 * Makes Back exit the app only on a second press: the first press sets the static exitPending
 * flag, shows a hint and schedules ClearFlagTask after 2000 ms; a press while the flag is set
 * finishes and calls System.exit(0).
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.KeyEvent;
import android.widget.Toast;

import java.util.Timer;

/**
 * 连按两次返回键退出程序的基类
 */
public class BaseSetUpActivity extends Base2Activity {
	static Boolean exitPending = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			confirmExit();
			break;
		}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	protected void confirmExit() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
			new Timer().schedule(new ClearFlagTask(this), 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

}
