package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.DingGouDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.QianYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalDelayPayActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalModifyChangedActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalRefundActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalToAccountActivity;

/**
 * Opens the detail screen for a tapped backlog row. The row's JSONObject supplies detailId, id,
 * status and appStatus for a Bundle, and tabIndex then selects the screen: tab 0 picks a
 * transaction detail screen by the row's type, tab 1 picks a fund approval screen by type, and tab
 * 2 always opens CustomerApplyActivity. Rows whose type matches no case open nothing.
 */
class BackLogItemClickListener implements AdapterView.OnItemClickListener {
    final BackLog backLog;

    BackLogItemClickListener(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Items in the adapter are cast to JSONObject, so every row the adapter returns must be
        // one.
        JSONObject json = (JSONObject) backLog.adapter.getItem(position);
        System.out.println(json.toJSONString());
        Bundle bundle = new Bundle();
        // "id" takes the row's detailId while "approveid" takes the row's own id; the two keys
        // hold different values.
        bundle.putString("id", json.getString("detailId"));
        bundle.putString("requestType", backLog.requestType);
        bundle.putString("approveid", json.getString("id"));
        bundle.putString("applicationStatus", json.getString("status"));
        bundle.putString("appStatus", json.getString("appStatus"));   //判断审批状态
        System.out.println(json.getString("id"));         //审核id
        if (backLog.tabIndex == 0) {
            // Plain types put "choice" = true and Cancel_ types put "cancel" = true before opening
            // the same detail screen, so one screen serves both modes.
            switch (json.getString("type")) {
                case "Appointment":
                    bundle.putBoolean("choice", true);
                    backLog.startActivity(YuYueDetails.class, bundle);
                    break;
                case "Cancel_Booked":
                    bundle.putBoolean("cancel", true);
                    backLog.startActivity(DingGouDetails.class, bundle);
                    break;
                case "Cancel_Signed":
                    bundle.putBoolean("cancel", true);
                    backLog.startActivity(QianYueDetails.class, bundle);
                    break;
                case "Cancel_Appointment":
                    bundle.putBoolean("cancel", true);
                    backLog.startActivity(YuYueDetails.class, bundle);
                    break;
                case "Booked":
                    bundle.putBoolean("choice", true);
                    backLog.startActivity(DingGouDetails.class, bundle);
                    break;
                // Edit_Booked and Edit_Signed, like any unlisted type, open no screen.
                case "Edit_Booked":
                    break;
                case "Edit_Signed":
                    break;
                case "Signed":
                    bundle.putBoolean("choice", true);
                    backLog.startActivity(QianYueDetails.class, bundle);
                    break;
            }
        } else if (backLog.tabIndex == 1) {
            // requestType is written again with the same value; "type" is added so the fund
            // screens receive the row's type.
            bundle.putString("requestType", backLog.requestType);
            bundle.putString("type", json.getString("type"));
            switch (json.getString("type")) {
                case "ToAccount":
                    backLog.startActivity(ApprovalToAccountActivity.class, bundle);
                    break;
                case "ModifyPaymentMethod":
                    backLog.startActivity(ApprovalModifyChangedActivity.class, bundle);
                    break;
                case "Delay":
                    // Among the fund types only Delay sets "choice".
                    bundle.putBoolean("choice", true);
                    backLog.startActivity(ApprovalDelayPayActivity.class, bundle);
                    break;
                case "Refund":
                    backLog.startActivity(ApprovalRefundActivity.class, bundle);
            }

        } else if (backLog.tabIndex == 2) {
            // The row's id is sent a second time under "applicationId" for the customer screen.
            bundle.putString("applicationId", json.getString("id"));
            backLog.startActivity(CustomerApplyActivity.class, bundle);
        }
    }
}
