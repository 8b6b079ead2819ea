/*
 * Dialog button handler whose click does nothing, leaving the appointment form as it is.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * 无操作的监听事件
 *
 */
class DialogNoOpListener implements DialogInterface.OnClickListener {
	
	
	final AddYuYue activity;
	DialogNoOpListener(AddYuYue addYuYue) {
		activity = addYuYue;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
