/*
 * Checks and stores the end date chosen in the date dialog of DingGouBaobiaoActivity. The date is
 * built as a zero-padded yyyy-MM-dd string and compared with compare_date, first against today,
 * then against startDate if one is set. When both dates are set, the range report is reloaded and
 * the week, month and year views are all given the same style. Without a start date, the end date
 * is only stored.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.talvovio.aijiawang.xiaokong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择结束时间
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener{

	final DateRangeClickListener owner;
	
	EndDateSetListener(DateRangeClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based: 2 becomes "3", then is padded to "03"; day 5 becomes "05".
		String month = String.valueOf(monthOfYear + 1);
		String day = String.valueOf(dayOfMonth);
		String realMonth,realDay;
		if (month.length()<2) {
			realMonth = "0"+month;
		}else {
			realMonth = month;
		}
		if (day.length()<2) {
			realDay = "0"+day;
		}else {
			realDay = day;
		}
		// The same yyyy-MM-dd layout as the formatter below, so compare_date compares like with
		// like.
		String date = String.valueOf(year)+"-"+realMonth+"-"+realDay;
		//如果选择的时间大于当前时间，提醒用户
		SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd");       
		String csysDate = sdf.format(new Date());     
		// A compare_date result of 1 is treated as the picked date being after today, which is
		// refused.
		if (DingGouBaobiaoActivity.compare_date(date, csysDate)==1) {
			//不能大于今天
			owner.activity.toast("请输入不大于当天的日期");
			
		}else {
			
			//如果开始时间不为null
			if (owner.activity.startDate!=null) {
				
				// A result of -1 is treated as the end date being before the start date, which is
				// refused.
				if (DingGouBaobiaoActivity.compare_date(date, owner.activity.startDate)==-1) {
					//不能小于开始时间
					owner.activity.toast("请输入不小于开始时间的日期");
				}else {
					
					owner.activity.endDate = date;
					owner.activity.endDateView.setText(date);
					//重新加载日期范围内数据
					if (owner.activity.startDate!=null) {
						
						// Loads the analysis for the range just confirmed; the third argument is
						// passed as null.
						owner.activity.loadBookedAnalysis(owner.activity.startDate, owner.activity.endDate, null);
						// All three period views get white text and the corner_button4 background,
						// the same look for each.
						owner.activity.weekView.setTextColor(owner.activity.getResources().getColor(R.color.white));
						owner.activity.weekView.setBackground(owner.activity.getResources().getDrawable(R.drawable.corner_button4));
						owner.activity.monthView.setBackground(owner.activity.getResources().getDrawable(R.drawable.corner_button4));
						owner.activity.monthView.setTextColor(owner.activity.getResources().getColor(R.color.white));
						owner.activity.yearView.setBackground(owner.activity.getResources().getDrawable(R.drawable.corner_button4));
						owner.activity.yearView.setTextColor(owner.activity.getResources().getColor(R.color.white));
					}
				}
				
			}else {
				
				// Without a start date nothing is loaded; the end date waits for
				// StartDateSetListener to pair with it.
				owner.activity.endDateView.setText(date);
				owner.activity.endDate = date;
			}
		}
	}
}
