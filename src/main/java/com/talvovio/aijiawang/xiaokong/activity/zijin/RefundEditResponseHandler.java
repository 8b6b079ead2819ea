/*
 * Handles the reply to the request sent by RefundApproveClickListener, reaching its activity
 * through the outer field. A body whose result is "success" finishes that activity. Any other
 * result, or a failure other than 401, re-enables approveText and rejectText so the user can
 * submit again. A 401 clears the saved password and restarts at the login screen in a new task.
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

class RefundEditResponseHandler extends AsyncHttpResponseHandler {

    final RefundApproveClickListener outer;

    RefundEditResponseHandler(RefundApproveClickListener refundApproveClickListener) {
        this.outer = refundApproveClickListener;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        // Only the exact string success finishes the activity; the reply is expected to contain a
        // result key.
        if (jsonObject.getString("result").equals("success")) {
            outer.activity.toast("编辑成功");
            outer.activity.finish();
        } else {
            outer.activity.toast("提交请求失败");
            // Re-enabling both buttons lets the user resend after a reply that was not a success.
            outer.activity.approveText.setEnabled(true);
            outer.activity.rejectText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            outer.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = outer.activity.preferences.edit();
            // The password is cleared and committed synchronously before the login screen starts.
            editor.putString("passWord", null);
            editor.commit();
            //弹出登录页面让其重新登录
            Intent intent = new Intent(outer.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NEW_TASK with CLEAR_TASK drops the existing activities, so back does not return to
            // the refund screen.
            outer.activity.startActivity(intent);
        } else {
            // Any other failure status keeps the screen open and unlocks both buttons for a retry.
            outer.activity.approveText.setEnabled(true);
            outer.activity.rejectText.setEnabled(true);
            Toast.makeText(outer.activity, "网络错误", 100).show();
        }
    }
}
