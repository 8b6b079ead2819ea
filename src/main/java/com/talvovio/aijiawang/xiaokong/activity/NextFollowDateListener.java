/*
 * Checks the date picked for the next follow-up and writes it as yyyy-MM-dd to the activity's
 * next-follow view only if it is later than the current moment; otherwise a toast rejects it.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class NextFollowDateListener implements DatePickerDialog.OnDateSetListener {
	final DetailsClickListener owner;
	NextFollowDateListener(DetailsClickListener owner){
		this.owner = owner;
	}
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String month = String.valueOf((monthOfYear+1));
		String day = String.valueOf(dayOfMonth);
		// Zero padding makes the text parseable and sortable, e.g. monthOfYear 2 (zero-based) and
		// day 5 become "03" and "05".
		if(month.length()<2) month = "0"+month;
		if(day.length()<2) day = "0"+day;
		String selectedTime = year + "-" + month + "-"+day;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Long time;
		try {
			time = sdf.parse(selectedTime).getTime();
			Long now = new Date().getTime();
			// The parsed value is midnight at the start of the chosen day, so choosing today is
			// always rejected because now is at or after that midnight.
			if(time<=now){
				Toast.makeText(owner.activity.app, "时间必须大于今日", Toast.LENGTH_SHORT).show();
			}else{
				owner.activity.nextFollowTimeView.setText(selectedTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
