/*
 * Fills the ownership-apply screen from the server's JSON reply for one application. A reply with
 * a "msg" key is treated as an error and shown as a toast; otherwise approvalStatus decides which
 * parts of the screen appear. Every other field is copied into its view only when present, so a
 * missing key leaves that view as it was. A failed request does nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerApplyDetailHandler extends AsyncHttpResponseHandler {
    final CustomerApplyActivity activity;


    CustomerApplyDetailHandler(CustomerApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject jsonObject = (JSONObject) JSON.parseObject(new String(responseBody));
        System.out.println(jsonObject.toJSONString());
        // A reply carrying "msg" holds no application data, so this key alone picks between
        // filling the screen and showing the message.
        if (!jsonObject.containsKey("msg")) {
            // While the application still awaits a decision, the remark box and operation line
            // (the approve and reject controls) show only for users holding the
            // Customer_Ownership_Approve permission; others see the status alone.
            if (jsonObject.getString("approvalStatus").equals("待审核")) {
//                    审核权限
                if (activity.app.getPermissions().contains("Customer_Ownership_Approve")) {
                    activity.remarkEdit.setVisibility(View.VISIBLE);
                    activity.operationLine.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other status means a decision exists, so the approver's remark, date and
                // name lines are shown instead of the input controls.
                activity.rootLayout.setVisibility(View.VISIBLE);
                activity.approveRemarkView.setVisibility(View.VISIBLE);
                activity.approveDateLine.setVisibility(View.VISIBLE);
                activity.approveNameLine.setVisibility(View.VISIBLE);
            }
            if (jsonObject.getString("approvalStatus") != null) {
                activity.loadApplyDetail.setText(jsonObject.getString("approvalStatus"));
            }
            if (jsonObject.getString("name") != null) {
                // The name and call fields are joined with no separator, e.g. name plus call;
                // without a call the name is shown alone.
                if (jsonObject.getString("call") != null) {
                    activity.bindListeners.setText(jsonObject.getString("name") + jsonObject.getString("call"));
                } else {
                    activity.bindListeners.setText(jsonObject.getString("name"));
                }
            }
            if (jsonObject.getString("phoneNo1") != null) {
                activity.telView.setText(jsonObject.getString("phoneNo1"));
            }
            if (jsonObject.getString("counselor") != null) {
                activity.counselorNameView.setText(jsonObject.getString("counselor"));
            }
            if (jsonObject.getString("createrName") != null) {
                activity.applyNameView.setText(jsonObject.getString("createrName"));
            }
            if (jsonObject.getString("createDate") != null) {
                // Only the first ten characters of createDate are shown; a shorter string makes
                // substring throw.
                activity.approveDateView.setText(jsonObject.getString("createDate").substring(0, 10));
            }
            if (jsonObject.getString("remark") != null) {
                activity.applyRemarkView.setText(jsonObject.getString("remark"));
            }
            if (jsonObject.getString("approveRemark") != null) {
                activity.approveRemarkView.setText(jsonObject.getString("approveRemark"));
            }
            if (jsonObject.getString("approver") != null) {
                activity.approveNameView.setText(jsonObject.getString("approver"));
            }
        } else {
            activity.toast(jsonObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }

}
