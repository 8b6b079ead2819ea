/*
 * Writes the date picked in a DatePickerDialog into the given TextView as a zero-padded
 * year-month-day string.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;

class DatePickedListener2 implements DatePickerDialog.OnDateSetListener {
	final FollowUpPayActivity activity;
	private final TextView dateView;

	DatePickedListener2(FollowUpPayActivity activity, TextView textView) {
		this.activity = activity;
		dateView = textView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Each part is padded to two digits: month index 2 and day 5 become "-03-05", so the text
		// always keeps the yyyy-MM-dd shape.
		String smonth = String.valueOf(monthOfYear + 1); // 月份默认为从0开始，因此+1
		String sday = String.valueOf(dayOfMonth);
		if (smonth.length() < 2) {
			smonth = "0" + smonth;
		}
		if (sday.length() < 2) {
			sday = "0" + sday;
		}
		String newDate = year + "-" + smonth + "-" + sday;
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		dateView.setText(newDate);
	}
}
