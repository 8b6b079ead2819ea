/*
 * Sends each click in the user menu to the right action, using the view id that UserFragment
 * registered. The photo rows show or hide the fragment's panel or start a camera or gallery pick.
 * Three rows open other screens. Logout forgets the password and restarts at login with a fresh
 * task.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.CommisionActivity;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.activity.RcmdCustomerPoolActivity;
import com.talvovio.aijiawang.xiaokong.activity.SettingActivity;

/**
 * Clicks of the user menu: avatar panel, menu rows and logout.
 */
class UserMenuClickListener implements View.OnClickListener {
	final UserFragment fragment;

	UserMenuClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Views that are not in the cases reach default and are ignored.
		switch (v.getId()) {
			case R.id.userPhoto:
				fragment.showChangeUserPhoto();
				break;
			case R.id.takePhoto:
				fragment.takePhoto();
				break;
			case R.id.choosePhoto:
				fragment.choosePhoto();
				break;
			case R.id.cancelPhoto:
				// Hides the same panel that the userPhoto case shows.
				fragment.disMissChangeUserPhoto(fragment.photoLayout);
				break;
			case R.id.userCommission:
				fragment.startActivity(CommisionActivity.class);
				break;
			case R.id.userCustomerPool:
				fragment.startActivity(RcmdCustomerPoolActivity.class);
				break;
			case R.id.userSetting:
				fragment.startActivity(SettingActivity.class);
				break;
			case R.id.userLogout:
				// Forgetting the password stops the splash screen's auto-login.
				SharedPreferences.Editor editor = fragment.preferences.edit();
				editor.putString("passWord", null);
				editor.commit();
				// NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from the login
				// screen cannot reopen the menu.
				Intent intent = new Intent(fragment.app, LoginActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				fragment.startActivity(intent);
				break;
			default:
				break;
		}
	}
}
