/*
 * Click listener for the instalment arrival-date row: each click hands the activity's
 * fenqiPayDateText to its timepicker method.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

	/**
	 * 分期到账日期的点击事件。
	 *
	 */
	class FollowUpPayAltDateClickListener 
			implements View.OnClickListener {
		
		final FollowUpPayActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发起回调的FollowUpPayActivity对象。
		 */
		FollowUpPayAltDateClickListener(FollowUpPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			// Only the target text view differs among the three FollowUpPay date listeners.
			activity.timepicker(
					activity.fenqiPayDateText);
		}
		
	}
