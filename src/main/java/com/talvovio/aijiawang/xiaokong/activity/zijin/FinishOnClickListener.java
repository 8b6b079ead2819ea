/*
 * Dialog button listener that closes ChangeFuKuanActivity, first setting the pre_in and pre_out
 * animation resources as the pending transition and then calling finish.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.R;

/**
 * 对话框按钮：关闭当前界面
 */

class FinishOnClickListener implements
DialogInterface.OnClickListener {
	final ChangeFuKuanActivity activity;

	FinishOnClickListener(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);// 设置动画效果
				activity.finish();

	}
	}
