/*
 * Dialog button listener whose onClick does nothing, so the click has no effect beyond the
 * dialog's own default handling.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

/**
 * 对话框按钮：不做任何处理
 */

class DismissOnClickListener implements
DialogInterface.OnClickListener {
	final ChangeFuKuanActivity activity;

	DismissOnClickListener(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
