/*
 * Closes ApprovalDelayPayActivity when its view is clicked, setting the pre_in and pre_out
 * animations before the activity finishes.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class ApprovalDelayCloseListener implements View.OnClickListener {
	final ApprovalDelayPayActivity activity;
	ApprovalDelayCloseListener(ApprovalDelayPayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The transition is set before finish() so that it applies to this close.
		activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		activity.finish();

	}
}
