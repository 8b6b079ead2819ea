/*
 * Click listener that calls the owning FollowUpPayActivity's timepicker with fundToPayDateText as
 * the field to fill.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

/**
 * 点击后弹出日期选择
 */
class FundToPayDateClickListener implements View.OnClickListener {

	final FollowUpPayActivity activity;

	FundToPayDateClickListener(FollowUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.timepicker(activity.fundToPayDateText);

	}
}
