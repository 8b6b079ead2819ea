/*
 * Handles a tap that posts a Reject result for the extras' approveid to the
 * ApproveModifyPaymentMethod endpoint, the same endpoint the approve listener uses. It sends the
 * remark as reason with the Bearer token. approveText and rejectText are disabled while the
 * request runs, and ModifyRejectResponseHandler handles the reply. An empty remark sends nothing
 * and enables both again.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class ModifyRejectClickListener implements View.OnClickListener {
	final ApprovalModifyChangedActivity activity;

	ModifyRejectClickListener(ApprovalModifyChangedActivity arg0) {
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
				// A reject needs a reason, so an empty remark stops the request here.
				if (!TextUtils.isEmpty(activity.remarkEdit.getText().toString())) {
					params.put("reason", activity.remarkEdit.getText().toString());
					params.put("result", "Reject");
					// Only the result value and the required reason differ from the approve
					// request.
					client.post(activity.getResources().getString(R.string.ApproveModifyPaymentMethod), params,
							new ModifyRejectResponseHandler(this));
				} else {
					Toast.makeText(activity, "请输入备注信息", 100).show();
					activity.approveText.setEnabled(true);
					activity.rejectText.setEnabled(true);
				}

			}

}
