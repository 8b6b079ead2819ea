/*
 * Sends a reject decision for an ownership application when the reject view is tapped, but only
 * when the remark box holds text. Both decision views are disabled during the request and
 * re-enabled if no request is sent; CustomerRejectResponseHandler handles the reply.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class CustomerRejectListener implements View.OnClickListener {
    final CustomerApplyActivity activity;

    CustomerRejectListener(CustomerApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toast("正在发送请求。。。");
        // Disabling both views first stops a second tap from sending another decision while this
        // one is pending.
        activity.passView.setEnabled(false);
        activity.rejectView.setEnabled(false);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        try {
            // An exception while reading applicationId is ignored, so the request is still built
            // without an id.
            params.put("id", activity.extras.getString("applicationId"));
        } catch (Exception e) {
        }
        params.put("platform", "ANDROID");
        // A reject needs a reason: with an empty remark no request is made, a toast asks for a
        // remark, and both views are enabled again.
        if (!TextUtils.isEmpty(activity.remarkEdit.getText().toString())) {
            params.put("reason", activity.remarkEdit.getText().toString());
            params.put("result", "Reject");
            client.post(activity.getResources().getString(R.string.approveOwnershipApply), params,
                    new CustomerRejectResponseHandler(this));
        } else {
            activity.toast("请输入备注信息");
            activity.passView.setEnabled(true);
            activity.rejectView.setEnabled(true);
        }
    }
}
