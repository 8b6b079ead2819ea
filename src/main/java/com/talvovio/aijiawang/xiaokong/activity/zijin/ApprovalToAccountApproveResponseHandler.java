/*
 * Handles the reply to a to-account approve request, reaching the activity through the
 * ApprovalToAccountApproveClickListener that sent it. A body whose result is "success" finishes
 * the screen. Any other result, or a failure other than 401, turns agreeButton and rejectButton
 * back on so the decision can be resent. A 401 clears the stored password and sends the user to
 * the login screen.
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

class ApprovalToAccountApproveResponseHandler extends AsyncHttpResponseHandler {

    final ApprovalToAccountApproveClickListener clickListener;

    ApprovalToAccountApproveResponseHandler(ApprovalToAccountApproveClickListener approvalToAccountApproveClickListener) {
        this.clickListener = approvalToAccountApproveClickListener;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        // Only the exact string success closes the screen; the reply is expected to contain a
        // result key.
        if (jsonObject.getString("result").equals("success")) {
            clickListener.activity.toast("编辑成功");
            clickListener.activity.finish();
        } else {
            // The buttons are re-enabled before the toast, so after a rejected submission the
            // screen is ready for another attempt.
            clickListener.activity.agreeButton.setEnabled(true);
            clickListener.activity.rejectButton.setEnabled(true);
            clickListener.activity.toast("提交失败");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            clickListener.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = clickListener.activity.preferences.edit();
            // The null password is committed synchronously before the login screen starts.
            editor.putString("passWord", null);
            editor.commit();
            //弹出登录页面让其重新登录
            Intent intent = new Intent(clickListener.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The flags start login in a new task and clear the existing one, so back cannot
            // return to this approval screen.
            clickListener.activity.startActivity(intent);
        } else {
            // Any non-401 failure, including one with no response, comes here and leaves the
            // screen open for a retry.
            clickListener.activity.agreeButton.setEnabled(true);
            clickListener.activity.rejectButton.setEnabled(true);
            Toast.makeText(clickListener.activity, "网络错误", 100).show();
        }
    }
}
