/*
 * Handles the server's reply to a revoke-appointment request for the YuYueDetails screen. A
 * "success" result shows a confirmation toast and leaves the screen, and any other result shows a
 * failure toast. On HTTP 401 the saved password is cleared and the login screen starts in a fresh
 * task; any other failure only shows an error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CancelYuYueHandler extends AsyncHttpResponseHandler {

    final YuYueDetails details;

    CancelYuYueHandler(YuYueDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        if (jsonObject.getString("result").equals("success")) {
            details.toast("撤销预约申请已成功");
            details.onBackPressed();
        } else
            details.toast("撤销失败");
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            details.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = details.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            // Clearing the task means that pressing back from the login screen cannot return to
            // this details screen.
            Intent intent = new Intent(details.app, LoginActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            details.startActivity(intent);
        } else {
            details.toast("撤销预约申请时异常");
        }
    }
}
