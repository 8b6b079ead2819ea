/*
 * Click listener that calls the owning ChangeFuKuanActivity's timepicker with onceTimeText as the
 * field to fill.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

/**
 * 点击后弹出日期选择
 */
class OnceTimeClickListener implements View.OnClickListener {

	final ChangeFuKuanActivity activity;

	OnceTimeClickListener(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.timepicker(activity.onceTimeText);

	}
}
