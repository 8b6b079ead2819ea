/*
 * Turns the date chosen in the completion date picker into a zero-padded year-month-day string and
 * shows it in the cancel form's time text, which the cancel click sends as completeDate.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

/**
 * 获取日历中的日期
 *
 */
@SuppressLint("SimpleDateFormat")
class CancelDateSetListener implements DatePickerDialog.OnDateSetListener {

	final CancelTransClickListener owner;
	CancelDateSetListener(CancelTransClickListener cancelTransClickListener) {
		owner = cancelTransClickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Picker months start at 0, so monthOfYear 0 with day 31 becomes "01" and "31" after
		// padding.
		String month = String.valueOf(monthOfYear + 1);
		String day = String.valueOf(dayOfMonth);
		if(month.length() <2 ){
			month = "0" + month;
		}
		if(day.length() < 2 ){
			day = "0" + day;
		}
		String dateString = String.valueOf(year)
				+ "-"
				+ month
				+ "-"
				+ day;
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
		owner.activity.doTimeView.setText(dateString);
	}

}
