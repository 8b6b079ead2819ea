/*
 * Sends an approve decision for an ownership application when the pass view is tapped. Both
 * decision views are disabled first so only one request is in flight, and
 * CustomerApproveResponseHandler re-enables them or closes the screen.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class CustomerApproveListener implements View.OnClickListener {
    final CustomerApplyActivity activity;

    CustomerApproveListener(CustomerApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toast("正在发送请求。。。");
        activity.passView.setEnabled(false);
        activity.rejectView.setEnabled(false);
        AsyncHttpClient client = new AsyncHttpClient();
        // The saved access token is sent as a Bearer Authorization header, which the server
        // checks; a rejected token comes back as a 401 handled in the response handler.
        client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        try {
            // Any exception while reading applicationId is ignored, so the request still goes out
            // without an id.
            params.put("id", activity.extras.getString("applicationId"));
        } catch (Exception e) {
        }
        params.put("platform", "ANDROID");
        // Unlike a reject, an approve is sent even when the remark box is empty.
        params.put("reason", activity.remarkEdit.getText().toString());
        params.put("result", "Approve");
        client.post(activity.getResources().getString(R.string.approveOwnershipApply), params,
                new CustomerApproveResponseHandler(this));
    }
}
