/*
 * Handles the reply to the refund approval detail request. The raw body is parsed with fastjson
 * into the activity's shared dataObject, and the reply decides which panels of the screen appear.
 * A body with a "msg" key counts as an error, and only that message is toasted. Otherwise the
 * loading panel is hidden, a layout is chosen from requestType and statusStr, the detail fields
 * are filled, and bindClickListeners runs. On a network failure every content panel is hidden,
 * leaving only a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ApprovalRefundDetailResponseHandler extends AsyncHttpResponseHandler {

    final ApprovalRefundActivity activity;

    ApprovalRefundDetailResponseHandler(ApprovalRefundActivity approvalRefundActivity) {
        this.activity = approvalRefundActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        // Stored on the activity rather than in a local, so the activity's own code can read the
        // same parsed reply later.
        activity.dataObject = JSON.parseObject(new String(bytes));
        if (!activity.dataObject.containsKey("msg")) {
            activity.loadRel.setVisibility(View.GONE);
            activity.actionLayout.setVisibility(View.VISIBLE);
            activity.contentScroll.setVisibility(View.VISIBLE);
            try {
                // An application request that is still 审核中 gets a read-only view: no action
                // buttons and no remark input, only the approval panel with the status. This
                // branch is tested before the plain 审核中 branch, so an application request never
                // reaches the editable layout.
                if (activity.extras.getString("requestType").equals("application") && activity.dataObject.getString("statusStr").equals("审核中")) {
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.remarkEdit.setVisibility(View.GONE);
                    activity.remarkRel.setVisibility(View.GONE);
                    activity.approvalRel.setVisibility(View.VISIBLE);
                    activity.resultShText.setText(activity.dataObject.getString("statusStr"));
                } else if (activity.dataObject.getString("statusStr").equals("已通过") || activity.dataObject.getString("statusStr").equals("未通过")) {
                    // A finished request (已通过 or 未通过) hides the actions and shows the result
                    // header. The approver's remark appears as plain text instead of in the edit
                    // box.
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.headerRel.setVisibility(View.VISIBLE);
                    activity.resultText.setText(activity.dataObject.getString("statusStr"));
                    activity.remarkEdit.setVisibility(View.GONE);
                    activity.extraText.setVisibility(View.VISIBLE);
                    // The remark is copied only when present, so extraText keeps its earlier text
                    // when approveRemark is null.
                    if (activity.dataObject.getJSONObject("application").getString("approveRemark") != null) {
                        activity.extraText.setText(activity.dataObject.getJSONObject("application").getString("approveRemark"));
                    }
                } else if (activity.dataObject.getString("statusStr").equals("审核中")) {
                    // A pending request that is not an application request shows the action
                    // buttons and the remark input and hides the result header.
                    activity.actionLayout.setVisibility(View.VISIBLE);
                    activity.headerRel.setVisibility(View.GONE);
                    activity.remarkEdit.setVisibility(View.VISIBLE);
                    activity.extraText.setVisibility(View.GONE);
                }

                activity.nameText.setText(activity.dataObject.getString("name") + activity.dataObject.getString("call"));
                activity.foundTypeText.setText(activity.dataObject.getString("capitalTypeStr"));
                activity.refundAmountText.setText(activity.dataObject.getJSONObject("application").getString("refundAmount") + "元");
                // substring(0, 10) keeps the first ten characters of the date value. A value
                // shorter than ten characters, or a missing one, throws, so the try block ends and
                // the later fields stay unset.
                activity.appointmentDzDateText.setText(activity.dataObject.getJSONObject("application").getString("refundedDate").substring(0, 10));

                activity.noPayText.setText(activity.dataObject.getString("unrefundAmount") + "元");
                activity.appointmentDzDate4Text.setText(activity.dataObject.getJSONObject("application").getString("nextRefundDate").substring(0, 10));
            } catch (Exception err) {

            }
            // Runs whether or not filling the fields succeeded, so the buttons get their listeners
            // even when the reply lacked a field.
            activity.bindClickListeners();
        } else {
            // On an error reply the loading panel is left as it was and no listeners are bound.
            activity.toast(activity.dataObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Hides the content and the actions along with the loading panel, so the screen shows only
        // the toast; nothing here retries the request.
        activity.toast("网络异常");
        activity.loadRel.setVisibility(View.GONE);
        activity.actionLayout.setVisibility(View.GONE);
        activity.contentScroll.setVisibility(View.GONE);
    }
}
