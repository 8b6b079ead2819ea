/*
 * Receives a picked date, formats it as year-month-day and stores it as the start or end time of
 * the owner's filter popup, then shows it in the given TextView. A type of 0 sets the start time;
 * any other value sets the end time.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DatePickerListener implements DatePickerDialog.OnDateSetListener{
	private final int type;
	private final TextView textView;
	
	DatePickerListener(RightItemClickListener owner, int type,
			TextView textView) {
		this.owner = owner;
		this.type = type;
		this.textView = textView;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0, so 1 is added; month and day are padded to two digits.
		// For example, 5 March 2024 gives "2024-03-05".
		String month = String.valueOf(monthOfYear + 1);
		if (month.length()<2) {
			month = "0"+month;
		}
		String dataString = year + "-" + month
				+ "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
		if(type == 0){
			this.owner.dataResponse.filterPopup.startTime = dataString;
			
		}else{
			this.owner.dataResponse.filterPopup.endTime = dataString;
		}
		textView.setText(dataString);
	}

	/**
	 * Used through dataResponse.filterPopup, so the owner must have both set before a date is
	 * picked.
	 */
	final RightItemClickListener owner;
}
