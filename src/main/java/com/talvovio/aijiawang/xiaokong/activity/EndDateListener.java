/*
 * Takes the end date chosen in a picker, writes it as yyyy-MM-dd, and refuses it if it is after
 * today or before the start date held on owner.activity. Once both ends are set, it reloads the
 * report for that range and gives the week, month and year buttons the same corner_button4
 * background and white text.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.talvovio.aijiawang.xiaokong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class EndDateListener implements DatePickerDialog.OnDateSetListener {

	final DateRangeClickListener2 owner;

	EndDateListener(final DateRangeClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker months count from zero, so month 2 and day 5 become "03" and "05", matching
		// the zero-padded yyyy-MM-dd form used for today.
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
		// A compare_date result of 1 is handled as the picked date lying after today.
		if (YuyueBaobiaoActivity.compare_date(date, nowStr) == 1) {
			owner.activity.toast("请输入不大于当天的日期");
			return;
		}
		// With no start date yet, the end date is stored without the lower-bound check.
		if (owner.activity.startDate != null) {
			if (YuyueBaobiaoActivity.compare_date(date, owner.activity.startDate) == -1) {
				owner.activity.toast("请输入不小于开始时间的日期");
				return;
			} else {
				owner.activity.endDate = date;
				owner.activity.endDateView.setText(date);
			}
		} else {
			owner.activity.endDateView.setText(date);
			owner.activity.endDate = date;
		}
		// Nothing reloads until a start date exists too, so choosing the end first only updates
		// the field and its label.
		if (owner.activity.startDate != null) {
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
