/*
 * Sends an approve decision for a to-account approval when its button is clicked. Unlike reject,
 * the remark is posted as the reason even when it is empty, so the request always goes out. Both
 * decision buttons stay disabled until ApprovalToAccountApproveResponseHandler re-enables them or
 * closes the screen.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class ApprovalToAccountApproveClickListener implements View.OnClickListener {

    final ApprovalToAccountActivity activity;

    ApprovalToAccountApproveClickListener(ApprovalToAccountActivity approvalToAccountActivity) {
        this.activity = approvalToAccountActivity;
    }

    @Override
    public void onClick(View view) {
        activity.toast("正在发送请求。。。");
        activity.agreeButton.setEnabled(false);
        activity.rejectButton.setEnabled(false);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        params.put("id", activity.intentExtras.getString("approveid"));
        params.put("platform", "ANDROID");
        params.put("reason", activity.remarkEdit.getText().toString());
        // The result value is the only difference from the reject request, which posts to the same
        // ApproveToAccount URL.
        params.put("result", "Approve");
        client.post(activity.getResources().getString(R.string.ApproveToAccount), params, new ApprovalToAccountApproveResponseHandler(this));
    }
}
