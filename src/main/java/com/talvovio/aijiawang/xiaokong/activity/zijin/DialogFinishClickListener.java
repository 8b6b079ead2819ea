/*
 * Dialog button listener that closes YanQiFuKuanActivity; the pre_in and pre_out transition is set
 * just before finish() so it applies to that exit.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.R;

class DialogFinishClickListener implements DialogInterface.OnClickListener {
	final YanQiFuKuanActivity activity;

	DialogFinishClickListener(YanQiFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		activity.finish();
	}
}
