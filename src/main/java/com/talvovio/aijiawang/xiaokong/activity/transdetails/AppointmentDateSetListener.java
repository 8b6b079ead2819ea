/*
 * Turns the date chosen in the appointment date picker into a zero-padded year-month-day string
 * and shows it in the form's appointment date text, which the submit click sends as
 * appointmentDate.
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
class AppointmentDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AddYuYueClickListener owner;
	AppointmentDateSetListener(AddYuYueClickListener addYuYueClickListener) {
		owner = addYuYueClickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Picker months start at 0, so monthOfYear 10 with day 9 becomes "11" and "09" after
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
		owner.activity.appointmentDateText.setText(dateString);
	}

}
