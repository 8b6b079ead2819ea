/*
 * Opens a date picker on today's date when clicked and hands the picked date to a
 * FollowUpRefundThirdDateSetListener built from this click listener.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;

import java.util.Calendar;

/**
 * 延期付款：首付款延付日期选择（写入 downPaymentDate）
 */
class DownPaymentDateClickListener implements View.OnClickListener {
	final YanQiFuKuanActivity activity;

	DownPaymentDateClickListener(YanQiFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based (January is 0), so it is passed as is.
		new NoStopDatePickerDialog2(activity, new FollowUpRefundThirdDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
