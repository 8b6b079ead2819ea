/*
 * Checks the refund form and posts it. The submit control is disabled first. An empty amount, or
 * one that fails the compare against the UnRefundedAmount extra, shows an error and enables it
 * again. Otherwise the plan id, both dates and the amount are posted with a bearer token to the
 * FollowUpRefund URL, and FollowUpRefundSubmitHandler handles the reply.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

	/**
	 * 提交按钮的单击事件。
	 *
	 */
	class FollowUpRefundSubmitClickListener 
			implements View.OnClickListener {
		
		final FollowUpRefundActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发起调用的FollowUpRefundActivity对象。
		 */
		FollowUpRefundSubmitClickListener(
				FollowUpRefundActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			// 提交信息。
			activity.submitText.setEnabled(false);
			// The emptiness check runs first, so doubleValue never gets an empty string. The input
			// is rejected when NumberUtils.compare returns 1 for the entered amount against
			// UnRefundedAmount.
			if (TextUtils.isEmpty(activity.amountInput.getText().toString())
					|| (NumberUtils.compare(activity.doubleValue(
							activity.amountInput.getText().toString()),
							activity.doubleValue(
									activity.extras.getString("UnRefundedAmount"))) == 1)) {
				activity.toast("请输入正确的到账金额！");
				activity.submitText.setEnabled(true);
			} else {
				AsyncHttpClient client = new AsyncHttpClient();
				client.addHeader("Authorization",
						"Bearer " + activity.app.getAccessToken().getAccess_token());
				RequestParams params = new RequestParams();
				params.put("planid", activity.extras.getString("planid"));
				params.put("platform", "ANDROID");
				params.put("remark", "");
				// The dates are sent as the text the date listeners wrote, or as whatever the
				// fields hold if no date was picked.
				params.put("actualRefundDate", activity.dateText.getText().toString());
				params.put("appointedRefundDate", activity.dateText2.getText().toString());
				params.put("amount", activity.amountInput.getText().toString());
				String url = activity.getResources().getString(
						R.string.FollowUpRefund);
				client.post(activity.app, url, params, 
						new FollowUpRefundSubmitHandler(this));
			}
		}
		
	}
