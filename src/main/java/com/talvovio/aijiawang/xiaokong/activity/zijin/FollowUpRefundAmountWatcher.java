/*
 * Cleans up the refund amount as the user types: it drops a leading zero and rounds any value with
 * more than two decimal places to two.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

	/**
	 * 提交窗口定点到账金额文本框的监听事件。
	 *
	 */
	class FollowUpRefundAmountWatcher implements TextWatcher {
		
		final FollowUpRefundActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发起回调的FollowUpRefundActivity对象。
		 */
		FollowUpRefundAmountWatcher(FollowUpRefundActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// An empty field is skipped, which also keeps substring(0, 1) from running on an empty
			// string.
			if (!TextUtils.isEmpty(activity.amountInput.getText().toString())) {
				if (s.toString().substring(0, 1).equals("0")) {
					// setText fires this watcher again on the shorter text, so 007 loses one zero
					// per pass until it is 7.
					activity.amountInput.setText(s.toString().substring(1));
				}
				try {					
					if (s.toString().contains(".")) {
						// For 12.345 the point is at index 2 and 2 < 6 - 3, so NumberUtils.round
						// cuts it to two places. For 12.34, 2 < 5 - 3 is false, so it stays as
						// typed.
						if (s.toString().indexOf(".") < (s.toString().length() - 3)) {
							activity.amountInput.setText(
									NumberUtils.normal(NumberUtils.round(
											activity.doubleValue(
													s.toString()), 2)));
						}
					}
				} catch (Exception e) {}
			}
		}
		
	}
