/*
 * Dialog button handler that closes the appointment form with the pre_in and pre_out transition,
 * whichever button index it is given.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.R;

/**
 * 关闭界面的监听事件
 *
 */
class DialogFinishListener implements DialogInterface.OnClickListener {
	final AddYuYue  activity;
	DialogFinishListener(AddYuYue addYuYue) {
		activity = addYuYue;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        activity.finish();
    }
}
