/*
 * Click listener that makes a button act like the Back key by calling the owning
 * FollowUpPayActivity's onBackPressed.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

/**
 * 返回按钮监听
 */

class BackPressedOnClickListener implements View.OnClickListener {

	final FollowUpPayActivity activity;

	BackPressedOnClickListener(FollowUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();// 点击返回键返回

	}
}
