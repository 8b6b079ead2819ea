package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

	/**
	 * 公积金日期完成事件。
	 *
	 */
	class ApprovalDelayPaySecondDateSetListener
			implements DatePickerDialog.OnDateSetListener {
		
		final FundDelayDateClickListener owner;

		/**
		 *  构造函数。
		 *  @param owner 从属的FundDelayDateClickListener对象。
		 */
		ApprovalDelayPaySecondDateSetListener(
				FundDelayDateClickListener owner) {
			this.owner = owner;
		}

		/**
		 *  完成时，将内容填写到文本框。
		 *  @param view 日期选择器。
		 *  @param year 选中的年。
		 *  @param monthOfYear 选中的月。
		 *  @param dayOfMonth 选中的日。
		 *  @see DatePickerDialog.OnDateSetListener.onDateSet
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months start at 0, so 1 is added, and single digits are padded to two;
			// for example 2019, 3, 1 gives 2019-04-01.
			String month = String.valueOf(monthOfYear + 1);
			String day = String.valueOf(dayOfMonth);
			if (month.length() < 2) {
				month = "0" + month;
			}
			if (day.length() < 2) {
				day = "0" + day;
			}
			String time = String.valueOf(year) + "-" + month + "-" + day;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// The date goes into fundDate; the SimpleDateFormat above is not used.
			owner.activity.fundDate.setText(time);
		}
		
	}
