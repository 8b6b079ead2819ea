/*
 * Handles a tap that posts an Approve result for the extras' approveid to the
 * ApproveModifyPaymentMethod endpoint, with the platform, the remark and the Bearer access token.
 * The approve and reject views are disabled first, and ModifyApproveResponseHandler handles the
 * reply.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class ModifyApproveClickListener implements View.OnClickListener {
	final ApprovalModifyChangedActivity activity;

	ModifyApproveClickListener(ApprovalModifyChangedActivity arg0) {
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
				// Unlike a reject, an approval sends the remark even when it is empty.
				params.put("reason", activity.remarkEdit.getText().toString());
				params.put("result", "Approve");
				client.post(
						activity.getResources().getString(R.string.ApproveModifyPaymentMethod), params,
						new ModifyApproveResponseHandler(this));

	}

}
