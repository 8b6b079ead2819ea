/*
 * DatePickerDialog whose onStop is replaced with an empty body, so nothing in the base class's
 * onStop runs when the dialog stops.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 改良了onStop方法的DatePickerDialog
 */
public class NoStopDatePickerDialog extends DatePickerDialog{

	public NoStopDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	@Override
	protected void onStop() {
	}
	
}
