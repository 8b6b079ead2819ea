/*
 * Handles the server reply to revoking an appointment cancellation on the YuYueDetails screen. A
 * result of "success" shows a toast and goes back; any other result shows a failure toast. On HTTP
 * failure, a 401 clears the saved password and restarts at the login screen in a cleared task, and
 * any other status shows a network-error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class YuYueCancelResponseHandler extends AsyncHttpResponseHandler {
    final YuYueDetails appointment;

    YuYueCancelResponseHandler(YuYueDetails appointment) {
        super();
        this.appointment = appointment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject jsonObject = JSON.parseObject(new String(responseBody));
        if (jsonObject.getString("result").equals("success")) {
            appointment.toast("撤销退预约成功");
            appointment.onBackPressed();
        } else {
            appointment.toast("撤销退预约失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if(statusCode==401){
            appointment.toast("连接已失效，请重新登录");
            // Storing null under passWord removes it, and commit writes it before the login
            // activity opens.
            SharedPreferences.Editor editor=appointment.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            // NEW_TASK with CLEAR_TASK drops the back stack, so back cannot reach this screen
            // again.
            Intent intent1 = new Intent(appointment.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            appointment.startActivity(intent1);
        }else{
        appointment.toast("撤销退预约时网络异常");}


    }
}
