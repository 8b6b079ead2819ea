/*
 * Handles the server reply to a cancel-refund request from a DingGouDetails screen and reports the
 * outcome with a toast. A JSON result of success also leaves the screen through onBackPressed. An
 * HTTP 401 failure clears the stored passWord and restarts at LoginActivity in a new, cleared
 * task.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CancelRefundResponseHandler extends AsyncHttpResponseHandler{

    final DingGouDetails details2;

    CancelRefundResponseHandler(DingGouDetails details2){
        this.details2 = details2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject response = JSON.parseObject(new String(responseBody));
        // Only the exact string success counts, so any other result value shows the failure toast
        // and keeps the screen open.
        if (response.getString("result").equals("success")) {
            details2.toast("撤销退定购成功");
            details2.onBackPressed();
        } else {
            details2.toast("撤销退定购失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            details2.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = details2.preferences.edit();
            // The password entry is cleared and committed synchronously before LoginActivity is
            // launched, so the change is written before the screen switches.
            editor.putString("passWord", null);
            editor.commit();
            Intent intent1 = new Intent(details2.app,
                    LoginActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            details2.startActivity(intent1);
        } else {
            details2.toast("撤销退定购时网络异常");
        }
    }
}
