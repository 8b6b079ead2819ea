/*
 * Handles a tap that posts a Reject result for the intent's approveid to the ApproveDelayToAccount
 * endpoint, sending the platform, the remark as reason and the access token as a Bearer header.
 * The pass and reject buttons are disabled first, and ApprovalDelayPayResponseHandler reports the
 * outcome and enables them again. With an empty remark nothing is posted and the buttons are
 * enabled at once.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class ApprovalDelayPayClickListener2 implements View.OnClickListener {
	final ApprovalDelayPayActivity activity;

	ApprovalDelayPayClickListener2(ApprovalDelayPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		
		activity.toast("正在发送请求。。。");
		// Both buttons stay off while a request is pending, so a second tap cannot post the same
		// decision twice.
		activity.passButton.setEnabled(false);
		activity.rejectButton.setEnabled(false);
		AsyncHttpClient client = new AsyncHttpClient();

		client.addHeader("Authorization", "Bearer "
				+ activity.app.getAccessToken().getAccess_token());
				RequestParams params = new RequestParams();
				params.put("id", activity.intentExtras.getString("approveid"));
				params.put("platform", "ANDROID");
				// A reject needs a reason, so the remark must be non-empty before anything is
				// sent.
				if (!TextUtils.isEmpty(activity.remarkInput.getText().toString())) {
					params.put("reason", activity.remarkInput.getText().toString());
					params.put("result", "Reject");
					client.post(
							activity.getResources().getString(R.string.ApproveDelayToAccount), params,
							new ApprovalDelayPayResponseHandler(this));
				} else {
					Toast.makeText(activity, "请输入备注信息", 100).show();
					activity.passButton.setEnabled(true);
					activity.rejectButton.setEnabled(true);
				}

			}

}
