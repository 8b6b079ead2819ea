package com.talvovio.aijiawang.xiaokong.popup;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes a picked date into the owner's start date (type 0) or end date (any other type) and shows
 * it in the text view.
 */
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
		// DatePicker months start at 0, so 1 is added; the month is padded to two digits but the
		// day is not. For example, 5 March 2024 gives "2024-03-5".
		String month = String.valueOf(monthOfYear + 1);
		if (month.length()<2) {
			month = "0"+month;
		}
		String dataString = year + "-" + month
				+ "-" + dayOfMonth;
		if(type == 0){
			this.owner.dataResponse.application.startDate = dataString;
			
		}else{
			this.owner.dataResponse.application.endDate = dataString;
		}
		textView.setText(dataString);
	}

	final RightItemClickListener owner;
}
