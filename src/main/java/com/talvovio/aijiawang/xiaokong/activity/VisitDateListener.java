/*
 * Writes the date picked for the next follow-up into owner.owner.nextFollowTimeView as yyyy-MM-dd.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class VisitDateListener implements DatePickerDialog.OnDateSetListener {

	final AddBuilderClickListener2 owner;

	VisitDateListener(AddBuilderClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		String dayOfMonth1 = String.valueOf(dayOfMonth);
		// The picker's month is zero-based, so month 10 and day 3 become "11" and "03" after
		// padding.
		String month1 = String.valueOf(month + 1);
		if (month1.length() < 2) {
			month1 = "0" + month1;
		}
		if (dayOfMonth1.length() < 2) {
			dayOfMonth1 = "0" + dayOfMonth1;
		}
		String date = year + "-" + month1 + "-" + dayOfMonth1;

		new SimpleDateFormat("yyyy-MM-dd");
		owner.owner.nextFollowTimeView.setText(date);
	}
}
