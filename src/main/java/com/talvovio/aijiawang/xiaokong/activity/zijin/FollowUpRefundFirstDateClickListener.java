/*
 * Opens a date picker on today's date when clicked and hands the picked date to a
 * FollowUpRefundFirstDateSetListener built from this click listener.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;

import java.util.Calendar;

/**
 * 退款跟进：实际退款日期选择（写入 dateText）
 */
class FollowUpRefundFirstDateClickListener implements View.OnClickListener {
	final FollowUpRefundActivity activity;

	FollowUpRefundFirstDateClickListener(FollowUpRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		// A fresh Calendar is read on every click, so the picker always starts at the current day.
		new NoStopDatePickerDialog2(activity, new FollowUpRefundFirstDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
