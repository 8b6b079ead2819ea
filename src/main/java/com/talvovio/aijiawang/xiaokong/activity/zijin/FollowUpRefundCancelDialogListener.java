/*
 * Dialog button that does nothing on click. AlertDialog buttons dismiss the dialog by default, so
 * the user simply stays on FollowUpRefundActivity.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

	/** 
	 * 取消跟单申请到账返回对话框的点击事件监听器。
	 */
	class FollowUpRefundCancelDialogListener
			implements DialogInterface.OnClickListener {
		
		final FollowUpRefundActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发出监听事件的FollowUpRefundActivity。
		 */
		FollowUpRefundCancelDialogListener(FollowUpRefundActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {}
		
	}
