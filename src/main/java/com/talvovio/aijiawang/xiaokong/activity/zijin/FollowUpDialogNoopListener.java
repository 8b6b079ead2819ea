package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

/**
 * Dialog button listener for FollowUpPayActivity that does nothing, so the dialog just closes and
 * the activity stays open.
 */
class FollowUpDialogNoopListener implements DialogInterface.OnClickListener {
	final FollowUpPayActivity activity;

	FollowUpDialogNoopListener(FollowUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
