/*
 * Sends a reject decision for a to-account approval when its button is clicked. agreeButton and
 * rejectButton are disabled first so that only one request is in flight. They are re-enabled here
 * when the remark is empty, or later by ApprovalToAccountRejectResponseHandler. A reject requires
 * a non-empty remark, which is posted as the reason.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class ApprovalToAccountRejectClickListener implements View.OnClickListener {

    final ApprovalToAccountActivity activity;

    ApprovalToAccountRejectClickListener(ApprovalToAccountActivity approvalToAccountActivity) {
        this.activity = approvalToAccountActivity;
    }

    @Override
    public void onClick(View view) {
        activity.toast("正在发送请求。。。");
        activity.agreeButton.setEnabled(false);
        activity.rejectButton.setEnabled(false);
        AsyncHttpClient client = new AsyncHttpClient();
        // The header carries the application's current access token; a 401 reply is handled as an
        // expired login.
        client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        params.put("id", activity.intentExtras.getString("approveid"));
        params.put("platform", "ANDROID");
        if (!TextUtils.isEmpty(activity.remarkEdit.getText().toString())) {
            params.put("reason", activity.remarkEdit.getText().toString());
            params.put("result", "Reject");
            client.post(activity.getResources().getString(R.string.ApproveToAccount), params, new ApprovalToAccountRejectResponseHandler(this));
        } else {
            // No request is sent without a remark, so the buttons are re-enabled here or they
            // would stay disabled.
            Toast.makeText(activity, "请输入备注信息", 100).show();
            activity.agreeButton.setEnabled(true);
            activity.rejectButton.setEnabled(true);
        }
    }
}
