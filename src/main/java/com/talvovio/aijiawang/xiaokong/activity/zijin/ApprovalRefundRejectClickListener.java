/*
 * Sends a reject decision for a refund approval when its button is clicked. Both decision buttons
 * are disabled first so that only one request is in flight. They are re-enabled here when the
 * remark is empty, or later by ApprovalRefundRejectResponseHandler. A reject always needs a
 * non-empty remark, which is posted as the reason.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class ApprovalRefundRejectClickListener implements View.OnClickListener {

    final ApprovalRefundActivity activity;

    ApprovalRefundRejectClickListener(ApprovalRefundActivity approvalRefundActivity) {
        this.activity = approvalRefundActivity;
    }

    @Override
    public void onClick(View view) {
        activity.toast("正在发送请求。。。");
        activity.approveText.setEnabled(false);
        activity.rejectText.setEnabled(false);
        AsyncHttpClient client = new AsyncHttpClient();
        // The bearer token is the application's current access token; the response handler treats
        // a 401 as an expired login.
        client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        params.put("id", activity.extras.getString("approveid"));
        params.put("platform", "ANDROID");
        if (!TextUtils.isEmpty(activity.remarkEdit.getText().toString())) {
            params.put("reason", activity.remarkEdit.getText().toString());
            params.put("result", "Reject");
            client.post(activity.getResources().getString(R.string.ApproveRefund), params, new ApprovalRefundRejectResponseHandler(this));
        } else {
            // Nothing is posted without a remark, so the buttons must be turned back on here or
            // the screen would stay locked.
            Toast.makeText(activity, "请输入备注信息", 100).show();
            activity.approveText.setEnabled(true);
            activity.rejectText.setEnabled(true);
        }
    }
}
