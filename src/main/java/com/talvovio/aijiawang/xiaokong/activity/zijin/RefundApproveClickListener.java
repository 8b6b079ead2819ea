/*
 * Handles a tap that posts an Approve result for the extras' approveid to the ApproveRefund
 * endpoint, sending the remark as reason and the Bearer access token. approveText and rejectText
 * are disabled first, and the reply goes to RefundEditResponseHandler.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class RefundApproveClickListener implements View.OnClickListener {
	final ApprovalRefundActivity activity;

	RefundApproveClickListener(ApprovalRefundActivity arg0) {
	    activity = arg0;
	}

	@Override
	public void onClick(View arg0) {
		activity.toast("正在发送请求。。。");
		activity.approveText.setEnabled(false);
		activity.rejectText.setEnabled(false);
		AsyncHttpClient client = new AsyncHttpClient();

		client.addHeader("Authorization", "Bearer "
				+ activity.app.getAccessToken().getAccess_token());
				RequestParams params = new RequestParams();
				params.put("id", activity.extras.getString("approveid"));
				params.put("platform", "ANDROID");
				// The remark is sent even when empty, so an approval needs no reason.
				params.put("reason", activity.remarkEdit.getText().toString());
				params.put("result", "Approve");
				client.post(activity.getResources().getString(R.string.ApproveRefund), params,
						new RefundEditResponseHandler(this));

			}

}
