/*
 * Takes the start date chosen in a picker, writes it as yyyy-MM-dd, and refuses it if it falls
 * after today or after an end date already held on owner.activity. When an end date is present
 * too, it loads the report for that range and gives the week, month and year buttons one shared
 * corner_button4 background with white text.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.talvovio.aijiawang.xiaokong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class FirstDateListener implements DatePickerDialog.OnDateSetListener {

	final DateRangeClickListener2 owner;

	FirstDateListener(final DateRangeClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker months are zero-based; month 0 and day 9 give "01" and "09", matching the
		// zero-padded form of today's string.
		String month1 = String.valueOf(month + 1);
		String dayOfMonth1 = String.valueOf(dayOfMonth);
		if (month1.length() < 2) {
			month1 = "0" + month1;
		}
		if (dayOfMonth1.length() < 2) {
			dayOfMonth1 = "0" + dayOfMonth1;
		}
		String date = year + "-" + month1 + "-" + dayOfMonth1;
		String nowStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// compare_date returning 1 is taken as the picked date being later than today.
		if (YuyueBaobiaoActivity.compare_date(date, nowStr) == 1) {
			owner.activity.toast("请输入不大于当天的日期");
			return;
		}
		// Without an end date, the start date is accepted after only the check against today.
		if (owner.activity.endDate != null) {
			if (YuyueBaobiaoActivity.compare_date(date, owner.activity.endDate) == 1) {
				owner.activity.toast("请输入不大于结束时间的日期");
				return;
			} else {
				owner.activity.startDate = date;
				owner.activity.startDateView.setText(date);
			}
		} else {
			owner.activity.startDateView.setText(date);
			owner.activity.startDate = date;
		}
		// Loading waits for both ends, so picking the start first only updates its field and
		// label.
		if (owner.activity.endDate != null) {
			owner.activity.loadDateRangeData(owner.activity.startDate,
					owner.activity.endDate, null);
			owner.activity.weekView.setTextColor(owner.activity
					.getResources().getColor(R.color.white));
			owner.activity.weekView.setBackground(owner.activity
					.getResources()
					.getDrawable(R.drawable.corner_button4));
			owner.activity.monthView.setBackground(owner.activity
					.getResources()
					.getDrawable(R.drawable.corner_button4));
			owner.activity.monthView.setTextColor(owner.activity
					.getResources().getColor(R.color.white));
			owner.activity.yearView.setBackground(owner.activity
					.getResources()
					.getDrawable(R.drawable.corner_button4));
			owner.activity.yearView.setTextColor(owner.activity
					.getResources().getColor(R.color.white));
		}
	}

}
