/*
 * Checks and stores the start date chosen in the date dialog of DingGouBaobiaoActivity. The date
 * is built as a zero-padded yyyy-MM-dd string and compared with compare_date, first against today,
 * then against endDate if one is set. When both dates are set, the range report is reloaded and
 * the three period views get the same style. Without an end date, the start date is only stored,
 * and EndDateSetListener later triggers the load.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.talvovio.aijiawang.xiaokong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择开始时间的事件
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener{

	final DateRangeClickListener owner;
	
	StartDateSetListener(DateRangeClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		
		// monthOfYear counts from 0, so 0 becomes "1" and is padded to "01"; day 9 becomes "09".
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
		// Built in the same yyyy-MM-dd layout as the formatter below so both strings compare
		// correctly.
		String date = String.valueOf(year)+"-"+realMonth+"-"+realDay;
		//如果选择的时间大于当前时间，提醒用户
		SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd");       
		String csysDate = sdf.format(new Date());     
		// A compare_date result of 1 is treated as the picked date being later than today, so it
		// is refused and nothing is stored.
		if (DingGouBaobiaoActivity.compare_date(date, csysDate)==1) {
			//不能大于今天
			owner.activity.toast("请输入不大于当天的日期");
			
		}else {
			
			//如果结束时间不为null，开始时间就必须小于结束时间
			if (owner.activity.endDate!=null) {
				
				// A result of 1 against endDate means the start would come after the end, so it is
				// refused.
				if (DingGouBaobiaoActivity.compare_date(date, owner.activity.endDate)==1) {
					//不能大于结束时间
					owner.activity.toast("请输入不大于结束时间的日期");
				}else {
					
					owner.activity.startDate = date;
					owner.activity.startDateView.setText(date);
					//重新加载日期范围内数据
					if (owner.activity.endDate!=null) {
						
						// Reloads the analysis for the new range; the third argument is null.
						owner.activity.loadBookedAnalysis(owner.activity.startDate, owner.activity.endDate, null);
						// The week, month and year views are all given white text and the
						// corner_button4 background.
						owner.activity.weekView.setTextColor(owner.activity.getResources().getColor(R.color.white));
						owner.activity.weekView.setBackground(owner.activity.getResources().getDrawable(R.drawable.corner_button4));
						owner.activity.monthView.setBackground(owner.activity.getResources().getDrawable(R.drawable.corner_button4));
						owner.activity.monthView.setTextColor(owner.activity.getResources().getColor(R.color.white));
						owner.activity.yearView.setBackground(owner.activity.getResources().getDrawable(R.drawable.corner_button4));
						owner.activity.yearView.setTextColor(owner.activity.getResources().getColor(R.color.white));
					}
				}
				
			}else {
				
				// With no end date yet, only the view and field are updated; no data is loaded.
				owner.activity.startDateView.setText(date);
				owner.activity.startDate = date;
			}
		}
	}

}
