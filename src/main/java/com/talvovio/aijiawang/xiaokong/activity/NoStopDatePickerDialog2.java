/*
 * Date picker dialog used by the follow-up screens, built with a date-set listener and a start
 * year, zero-based month and day.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * onStop留空，不执行父类的处理
 *
 */
public class NoStopDatePickerDialog2 extends DatePickerDialog {
	 
	
	public NoStopDatePickerDialog2(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}
	@Override
	protected void onStop() {
		
	}
}
