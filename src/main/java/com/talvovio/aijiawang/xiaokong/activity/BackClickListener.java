/*
 * Click handler that forwards a tap to FollowUp2Activity.onBackPressed, so the view acts like the
 * back key.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final FollowUp2Activity activity;
	BackClickListener(FollowUp2Activity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
