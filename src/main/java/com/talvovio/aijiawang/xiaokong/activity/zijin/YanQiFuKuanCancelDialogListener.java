/*
 * Dialog button that does nothing on click, so the dialog just closes and YanQiFuKuanActivity
 * stays open.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

	/** 
	 * 取消跟单申请到账返回对话框的点击事件监听器。
	 */
	class YanQiFuKuanCancelDialogListener
			implements DialogInterface.OnClickListener {
		
		final YanQiFuKuanActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发出监听事件的YanQiFuKuanActivity。
		 */
		YanQiFuKuanCancelDialogListener(YanQiFuKuanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {}
		
	}
