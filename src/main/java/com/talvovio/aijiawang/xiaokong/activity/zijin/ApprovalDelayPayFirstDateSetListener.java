package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

	/**
	 * 商贷审批日期完成事件。
	 *
	 */
	class ApprovalDelayPayFirstDateSetListener
			implements DatePickerDialog.OnDateSetListener {
		
		final CommercialDateClickListener owner;

		/**
		 *  构造函数。
		 *  @param owner 从属的CommercialDateClickListener对象。
		 */
		ApprovalDelayPayFirstDateSetListener(
				CommercialDateClickListener owner) {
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
			// for example 2019, 2, 7 gives 2019-03-07.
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
			// The date goes into commercialDate; the SimpleDateFormat above is not used.
			owner.activity.commercialDate.setText(time);
		}
		
	}
