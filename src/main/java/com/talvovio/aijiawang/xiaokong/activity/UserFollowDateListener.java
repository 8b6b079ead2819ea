/*
 * Builds a yyyy-MM-dd string from the picked date. It writes the string to the editor's
 * follow-date text only when the date falls after today; otherwise it shows a message.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Puts the picked next follow date on the customer editor; only days after today are taken.
 */
class UserFollowDateListener implements DatePickerDialog.OnDateSetListener {
	final UserInfoClickListener owner;

	UserFollowDateListener(UserInfoClickListener owner) {
		this.owner = owner;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based: month 2 and day 7 become "03" and "07".
		String month = String.valueOf(monthOfYear + 1);
		String day = String.valueOf(dayOfMonth);
		if (month.length() < 2) month = "0" + month;
		if (day.length() < 2) day = "0" + day;
		String selectedTime = year + "-" + month + "-" + day;
		try {
			long time = new SimpleDateFormat("yyyy-MM-dd").parse(selectedTime).getTime();
			// The parsed time is local midnight of the picked day. Today's midnight is never later
			// than now, so today is refused and tomorrow passes.
			if (time <= new Date().getTime()) {
				owner.activity.toast("时间必须大于今日");
			} else {
				owner.activity.nextFollowText.setText(selectedTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
