/*
 * Closes FollowUpPayActivity from a dialog button, setting the pre_in and pre_out animations
 * first; which button was pressed is ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.R;

class FollowUpDialogCloseListener implements DialogInterface.OnClickListener {
	final FollowUpPayActivity activity;

	FollowUpDialogCloseListener(FollowUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		activity.finish();
	}
}
