/*
 * Writes the date picked for the current follow-up to the activity's view as zero-padded
 * yyyy-MM-dd, with no range check, unlike the next-follow listener.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class ThisFollowDateListener implements DatePickerDialog.OnDateSetListener {
	final DetailsClickListener owner;
	ThisFollowDateListener(DetailsClickListener owner){
		this.owner = owner;
	} 
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	// monthOfYear is zero-based, so one is added before padding, e.g. 0 becomes "01".
	String month = String.valueOf((monthOfYear+1));
	String day = String.valueOf(dayOfMonth);
	if(month.length()<2) month = "0"+month;
	if(day.length()<2) day = "0"+day;
	String selectedTime = year + "-" + month + "-"+day;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	owner.activity.thisFollowTimeView.setText(selectedTime);
	}
	}
