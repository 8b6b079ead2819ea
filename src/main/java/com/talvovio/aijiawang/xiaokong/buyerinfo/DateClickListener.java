/*
 * Click handler for a date row: it points the fragment at this row's field, then opens a
 * NoStopDatePickerDialog2 preset to the current date.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.view.View;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;

import java.util.Calendar;

/**
 * Opens a date picker on today for one date field of a step fragment; DatePickListener writes the
 * picked date into it.
 */
class DateClickListener implements View.OnClickListener {
	final StepFragment fragment;
	private final TextView target;

	DateClickListener(StepFragment fragment, TextView target) {
		this.fragment = fragment;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		// The fragment holds a single dateView shared by all its date rows, so each click must aim
		// it at this row's field before the dialog opens.
		fragment.dateView = target;
		Calendar cal = Calendar.getInstance();
		new NoStopDatePickerDialog2(fragment.getActivity(), new DatePickListener(this),
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
	}
}
