/*
 * Click listener that calls the owning ChangeFuKuanActivity's timepicker with
 * loanToAccountDateText as the field to fill.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

/**
 * 点击后弹出日期选择
 */
class LoanToAccountDateClickListener implements View.OnClickListener {

	final ChangeFuKuanActivity activity;

	LoanToAccountDateClickListener(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.timepicker(activity.loanToAccountDateText);

	}
}
