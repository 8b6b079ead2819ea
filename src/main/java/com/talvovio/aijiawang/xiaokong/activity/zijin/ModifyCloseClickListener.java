/*
 * Closes the screen on a tap and sets the pre_in and pre_out animations for the transition.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class ModifyCloseClickListener implements View.OnClickListener {
	final ApprovalModifyChangedActivity activity;

	ModifyCloseClickListener(ApprovalModifyChangedActivity arg0) {
	    activity = arg0;
	}

	@Override
	public void onClick(View arg0) {
		activity.overridePendingTransition(R.anim.pre_in,
				R.anim.pre_out);
		activity.finish();
	}

}
