/*
 * Handles the range controls of YuyueBaobiaoActivity: week, month and year call switchPeriod with
 * 1, 2 and 3, and the start and end dates open a picker.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

import java.util.Calendar;

/**
 * Date range clicks of the appointment/call/visit report: week, month, year, start and end date.
 */
public class DateRangeClickListener2 implements View.OnClickListener {

	final YuyueBaobiaoActivity activity;

	public DateRangeClickListener2(YuyueBaobiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view id fall through and do nothing.
		switch (view.getId()) {
		case R.id.week:
			activity.switchPeriod(1);
			break;
		case R.id.month:
			activity.switchPeriod(2);
			break;
		case R.id.year:
			activity.switchPeriod(3);
			break;
		case R.id.startDate:
			// The picker opens on today's date; FirstDateListener gets this listener, and through
			// its activity field the report screen, to handle the chosen date.
			Calendar calendar = Calendar.getInstance();
			new NoStopDatePickerDialog(activity, new FirstDateListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.endDate:
			Calendar calendar2 = Calendar.getInstance();
			new NoStopDatePickerDialog(activity, new EndDateListener(this), calendar2.get(Calendar.YEAR),
					calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
	}
}
