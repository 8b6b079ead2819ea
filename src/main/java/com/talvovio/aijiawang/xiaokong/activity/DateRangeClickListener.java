/*
 * Routes clicks from the period and date views of DingGouBaobiaoActivity. The week, month and year
 * views call switchPeriod with 1, 2 and 3. The start and end date views open a
 * NoStopDatePickerDialog set to today, and StartDateSetListener or EndDateSetListener checks and
 * stores the picked date. Clicks from any other view id do nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

import java.util.Calendar;

/**
 * 日期范围选择的点击监听
 */
public class DateRangeClickListener implements View.OnClickListener{

	final DingGouBaobiaoActivity activity;
	
	public DateRangeClickListener(DingGouBaobiaoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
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
			// A new Calendar is read on each click, so the dialog always opens on today's date,
			// not on a date picked earlier.
			Calendar calendar = Calendar.getInstance();
			NoStopDatePickerDialog datePickerDialog = new NoStopDatePickerDialog(activity, new StartDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			break;
		case R.id.endDate:
			Calendar calendar2 = Calendar.getInstance();
			NoStopDatePickerDialog datePickerDialog2 = new NoStopDatePickerDialog(activity, new EndDateSetListener(this), calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH));
			datePickerDialog2.show();
			break;
		}
	}

}
