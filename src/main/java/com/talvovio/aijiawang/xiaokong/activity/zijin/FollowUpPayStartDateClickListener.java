/*
 * Click listener for the arrival-date row of the single-payment panel: each click passes
 * yicixingDzDateText to the activity's timepicker method.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

	/**
	 * 到账日期的点击事件。
	 *
	 */
	class FollowUpPayStartDateClickListener 
			implements View.OnClickListener {
		
		final FollowUpPayActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发起回调的FollowUpPayActivity对象。
		 */
		FollowUpPayStartDateClickListener(FollowUpPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			// The text view is passed by reference, so the picker can write into it directly.
			activity.timepicker(
					activity.yicixingDzDateText);
		}
		
	}
