/*
 * Handles taps on the notification list. It takes the JSONObject for the tapped row from the
 * fragment's dataArray and switches on its "type" to open the matching detail activity with a
 * Bundle of ids. After the switch it sends a set-read GET for that item, whatever the branch, and
 * MarkReadResponseHandler updates the row. Every Bundle carries requestType "application"; an
 * unrecognised type opens nothing but is still marked read.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BuilderDetail;
import com.talvovio.aijiawang.xiaokong.activity.CustomerApplyActivity;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.DingGouDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.QianYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDeatailsyyActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailsdgActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailstkActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Gives access to the fragment's dataArray, app and startActivity through handler.fragment.
     */
    final LoadNotificationHandler handler;

    MessageItemClickListener(LoadNotificationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips one leading row, so the tap at position 1 maps to dataArray index 0;
        // a tap at position 0 would ask for index -1.
        JSONObject object = handler.fragment.dataArray.getJSONObject(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("requestType", "application");
        // A null "type" makes the string switch throw a NullPointerException before any activity
        // starts or the read request is sent.
        switch (object.getString("type")) {
            // Application messages come in pairs that open the same activity with "approveid" set
            // from applicationId and "cancel" false for the normal message, true for its cancel
            // variant: Appointment goes to YuYueDetails, Booked to DingGouDetails and Signed to
            // QianYueDetails.
            case "Appointment_Msg":
                Intent intent = new Intent(handler.fragment.app, YuYueDetails.class);
                bundle.putString("approveid", object.getString("applicationId"));
                bundle.putBoolean("cancel", false);
                intent.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent);
                break;
            // Approval results open CustomerApplyActivity keyed by "applicationId" rather than
            // "approveid".
            case "Customer_Approve_Result_Msg":
                Intent intent1 = new android.content.Intent(handler.fragment.app, CustomerApplyActivity.class);
                bundle.putString("applicationId", object.getString("applicationId"));
                intent1.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent1);
                break;
            case "Cancel_Appointment_Msg":
                Intent intent2 = new Intent(handler.fragment.app, YuYueDetails.class);
                bundle.putString("approveid", object.getString("applicationId"));
                bundle.putBoolean("cancel", true);
                intent2.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent2);
                break;
            case "Booked_Msg":
                Intent intent3 = new Intent(handler.fragment.app, DingGouDetails.class);
                bundle.putString("approveid", object.getString("applicationId"));
                bundle.putBoolean("cancel", false);
                intent3.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent3);
                break;
            case "Cancel_Booked_Msg":
                Intent intent4 = new Intent(handler.fragment.app, DingGouDetails.class);
                bundle.putString("approveid", object.getString("applicationId"));
                bundle.putBoolean("cancel", true);
                intent4.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent4);
                break;
            case "Signed_Msg":
                Intent intent5 = new Intent(handler.fragment.app, QianYueDetails.class);
                bundle.putString("approveid", object.getString("applicationId"));
                bundle.putBoolean("cancel", false);
                intent5.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent5);
                break;
            // Fund messages use contentId as "planid" and fundType as "capitialType". The refund
            // reminders and Refund_Msg open ZiJinDetailstkActivity, and unlike the application
            // branches they start without overridePendingTransition.
            case "Signed_Refund_Remind_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                Intent intent6 = new Intent(handler.fragment.app, ZiJinDetailstkActivity.class);
                intent6.putExtras(bundle);
                handler.fragment.startActivity(intent6);
                break;
            case "Cancel_Signed_Msg":
                Intent intent7 = new Intent(handler.fragment.app, QianYueDetails.class);
                bundle.putString("approveid", object.getString("applicationId"));
                bundle.putBoolean("cancel", true);
                intent7.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent7);
                break;
            // Booked and Signed to-account reminders both open ZiJinDetailsdgActivity.
            case "Booked_ToAccount_Remind_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                Intent intent8 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                intent8.putExtras(bundle);
                handler.fragment.startActivity(intent8);
                break;
            case "Signed_ToAccount_Remind_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                Intent intent9 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                intent9.putExtras(bundle);
                handler.fragment.startActivity(intent9);
                break;
            case "Booked_Refund_Remind_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                Intent intent10 = new Intent(handler.fragment.app, ZiJinDetailstkActivity.class);
                intent10.putExtras(bundle);
                handler.fragment.startActivity(intent10);
                break;
            // The appointment to-account reminder opens ZiJinDeatailsyyActivity with only
            // "planid"; no capitialType is added.
            case "Appointment_ToAccount_Remind_Msg":
                bundle.putString("planid", object.getString("contentId"));
                Intent intent11 = new Intent(handler.fragment.app, ZiJinDeatailsyyActivity.class);
                intent11.putExtras(bundle);
                handler.fragment.startActivity(intent11);
                break;
            case "Appointment_Refund_Remind_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                Intent intent12 = new Intent(handler.fragment.app, ZiJinDetailstkActivity.class);
                intent12.putExtras(bundle);
                handler.fragment.startActivity(intent12);
                break;
            case "Refund_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                Intent intent13 = new Intent(handler.fragment.app, ZiJinDetailstkActivity.class);
                intent13.putExtras(bundle);
                handler.fragment.startActivity(intent13);
                break;
            // Delay_Msg picks the activity by fundType. Each of the four listed values opens
            // ZiJinDetailsdgActivity. Any other value opens nothing, and a null fundType throws in
            // the inner switch.
            case "Delay_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                switch (object.getString("fundType")) {
                    case "一次性":
                        Intent intent15 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent15.putExtras(bundle);
                        handler.fragment.startActivity(intent15);
                        break;
                    case "贷款":
                        Intent intent16 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent16.putExtras(bundle);
                        handler.fragment.startActivity(intent16);
                        break;
                    case "定购金":
                        Intent intent17 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent17.putExtras(bundle);
                        handler.fragment.startActivity(intent17);
                        break;
                    case "分期":
                        Intent intent18 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent18.putExtras(bundle);
                        handler.fragment.startActivity(intent18);
                        break;
                }
                break;
            // ToAccount_Msg is the same as Delay_Msg except that "预约金" opens
            // ZiJinDeatailsyyActivity.
            case "ToAccount_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                switch (object.getString("fundType")) {
                    case "预约金":
                        Intent intent14 = new Intent(handler.fragment.app, ZiJinDeatailsyyActivity.class);
                        intent14.putExtras(bundle);
                        handler.fragment.startActivity(intent14);
                        break;
                    case "一次性":
                        Intent intent15 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent15.putExtras(bundle);
                        handler.fragment.startActivity(intent15);
                        break;
                    case "贷款":
                        Intent intent16 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent16.putExtras(bundle);
                        handler.fragment.startActivity(intent16);
                        break;
                    case "定购金":
                        Intent intent17 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent17.putExtras(bundle);
                        handler.fragment.startActivity(intent17);
                        break;
                    case "分期":
                        Intent intent18 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent18.putExtras(bundle);
                        handler.fragment.startActivity(intent18);
                        break;
                }
                break;
            // Modify_PM_Msg handles only three fundType values; "定购金" and others open nothing.
            case "Modify_PM_Msg":
                bundle.putString("planid", object.getString("contentId"));
                bundle.putString("capitialType", object.getString("fundType"));
                switch (object.getString("fundType")) {
                    case "一次性":
                        Intent intent15 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent15.putExtras(bundle);
                        handler.fragment.startActivity(intent15);
                        break;
                    case "贷款":
                        Intent intent16 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent16.putExtras(bundle);
                        handler.fragment.startActivity(intent16);
                        break;
                    case "分期":
                        Intent intent18 = new Intent(handler.fragment.app, ZiJinDetailsdgActivity.class);
                        intent18.putExtras(bundle);
                        handler.fragment.startActivity(intent18);
                        break;
                }
                break;
            // Customer notices open BuilderDetail with "id" set from contentId.
            case "Customer_Msg":
                Intent intent19 = new Intent(handler.fragment.app, BuilderDetail.class);
                bundle.putString("id", object.getString("contentId"));
                intent19.putExtras(bundle);
                handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                handler.fragment.startActivity(intent19);
                break;
            default:
                break;
        }
        // This runs after every branch, including default, so each tap sends a set-read request
        // with the item's "id" as "ids".
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + handler.fragment.app.getAccessToken().getAccess_token());
        String url = handler.fragment.app.getResources().getString(R.string.setRead);
        RequestParams params = new RequestParams();
        params.put("ids", object.getString("id"));
        // The listener, the item's JSONObject and the tapped row are passed in so the success
        // handler can update both the data and the row.
        client.get(url, params, new MarkReadResponseHandler(this, object, view));
    }
}
