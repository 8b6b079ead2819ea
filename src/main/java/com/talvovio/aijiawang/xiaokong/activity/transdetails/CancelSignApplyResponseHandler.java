/*
 * Handles the server reply when a signing application is withdrawn from the QianYueDetails screen.
 * A reply whose result is "success" shows a toast and goes back; any other result shows a failure
 * toast. On HTTP failure, a 401 clears the saved password and restarts at the login screen in a
 * fresh task, and any other status shows a generic error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 撤销签约申请响应处理器
 */
class CancelSignApplyResponseHandler extends AsyncHttpResponseHandler {
    final QianYueDetails details;

    CancelSignApplyResponseHandler(QianYueDetails details) {
        super();
        this.details = details;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System

                .out.println(new String(responseBody));
        JSONObject jsonObject = JSON.parseObject(new String(responseBody));
        // A reply with no result key makes getString return null, so it is not treated as a
        // failure toast here.
        if (jsonObject.getString("result").equals("success")) {
            details.toast("撤销签约申请已成功");
            details.onBackPressed();
        } else {
            details.toast("撤销失败");
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            details.toast("连接已失效，请重新登录");
            // Storing null under passWord removes the saved value, and commit writes it
            // synchronously before the login screen starts.
            SharedPreferences.Editor editor = details.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            // CLEAR_TASK together with NEW_TASK empties the back stack, so back cannot return to
            // the details screen without logging in again.
            Intent intent1 = new Intent(details.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            details.startActivity(intent1);
        } else {
            details.toast("撤销签约申请时异常");
        }
    }
}
