/*
 * Confirm button of the exit dialog: it swaps in the pre_in and pre_out animations and finishes
 * FollowUpRefundActivity without setting a result.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.R;

	/** 
	 * 确定退出跟单申请到账返回对话框的点击事件监听器。
	 */
	class FollowUpRefundExitDialogListener
			implements DialogInterface.OnClickListener {
		
		final FollowUpRefundActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发出监听事件的FollowUpRefundActivity。
		 */
		FollowUpRefundExitDialogListener(FollowUpRefundActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// This replaces the default closing animation with the two pre animations for this
			// exit only.
			activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			activity.finish();
		}
		
	}
