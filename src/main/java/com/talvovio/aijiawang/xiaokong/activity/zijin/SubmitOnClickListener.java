/*
 * Handles the submit click. It disables cancelBookingText and calls sendData only when
 * regitKuanXiang accepts the input; otherwise it re-enables the button. ChangeFuKuanSaveHandler
 * re-enables it after a failed reply.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

/**
 * 提交按钮监听函数
 */
class SubmitOnClickListener implements
		View.OnClickListener {

	final ChangeFuKuanActivity activity;

	SubmitOnClickListener(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {

		activity.toast("正在发送请求");

		activity.cancelBookingText.setEnabled(false);
		if (activity.regitKuanXiang()) {// 判断输入格式是否正确
			activity.sendData();
		}else {
			activity.cancelBookingText.setEnabled(true);
		}

		}


}
