/*
 * Handles the server's reply to a refund reject request, reaching the activity through the
 * ApprovalRefundRejectClickListener that sent it. A body whose result is "success" closes the
 * screen. Any other result, or a failure other than 401, re-enables both decision buttons so the
 * user can try again. A 401 clears the saved password and restarts at the login screen.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ApprovalRefundRejectResponseHandler extends AsyncHttpResponseHandler {

    final ApprovalRefundRejectClickListener clickListener;

    ApprovalRefundRejectResponseHandler(ApprovalRefundRejectClickListener approvalRefundRejectClickListener) {
        this.clickListener = approvalRefundRejectClickListener;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        // Only the exact string success counts as done; the reply is expected to carry a result
        // key.
        if (jsonObject.getString("result").equals("success")) {
            clickListener.activity.toast("编辑成功");
            clickListener.activity.finish();
        } else {
            clickListener.activity.toast("提交请求失败");
            clickListener.activity.approveText.setEnabled(true);
            clickListener.activity.rejectText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            clickListener.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = clickListener.activity.preferences.edit();
            // The stored password is set to null and committed synchronously before the login
            // screen opens.
            editor.putString("passWord", null);
            editor.commit();
            //弹出登录页面让其重新登录
            Intent intent = new Intent(clickListener.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the existing
            // activities, so pressing back does not return here.
            clickListener.activity.startActivity(intent);
        } else {
            // The buttons were disabled by the click listener and must be re-enabled, or neither
            // decision could be sent again.
            clickListener.activity.approveText.setEnabled(true);
            clickListener.activity.rejectText.setEnabled(true);
            Toast.makeText(clickListener.activity, "网络错误", 100).show();
        }
    }
}
