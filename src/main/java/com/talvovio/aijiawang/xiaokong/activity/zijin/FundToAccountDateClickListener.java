/*
 * Click listener that calls the owning ChangeFuKuanActivity's timepicker with
 * fundToAccountDateText as the field to fill.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

/**
 * 点击后弹出日期选择
 */
class FundToAccountDateClickListener implements View.OnClickListener {

	final ChangeFuKuanActivity activity;

	FundToAccountDateClickListener(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.timepicker(activity.fundToAccountDateText);

	}
}
