/*
 * Writes a date picked in a DatePickerDialog as yyyy-MM-dd text into the one TextView given at
 * construction.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * 选择日期后写入对应的文本框
 *
 */

 class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	final ChangeFuKuanActivity activity;
	private final TextView dateView;


	 DatePickedListener(ChangeFuKuanActivity activity, TextView dateView) {// 构造函数
		this.activity = activity;
		this.dateView = dateView;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
		String status;
		// 将选择的日期字符串 写入其中
		String monthText = String.valueOf(month + 1);
		String dayText = String.valueOf(dayOfMonth);
		// The picker's month is zero-based, hence month + 1 above; month and day are each padded
		// to two digits, so month index 2 and day 5 end in -03-05.
		String paddedMonth = null, paddedDay = null;
		// 如果字母长度小于2补零
		if (monthText.length() < 2){
            paddedMonth = "0" + monthText;
		}else{
			paddedMonth=monthText;
		}
		if (dayText.length() < 2){
            paddedDay = "0" + dayText;
		}else {
			paddedDay=dayText;
		}

		// The year is appended as is, without padding.
		status = new StringBuilder().append(year).append("-").append(paddedMonth)
                .append("-").append(paddedDay).toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateView.setText(status);

	}


}
