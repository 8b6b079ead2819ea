/*
 * Handles the server's reply to an approve request sent by CustomerApproveListener, reaching the
 * screen through that listener's activity. A "success" result closes the screen; any other result
 * or a network failure re-enables the pass and reject views so the user can try again. A 401
 * status instead clears the saved password and restarts at the login screen.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerApproveResponseHandler extends AsyncHttpResponseHandler {
    final CustomerApproveListener owner;

    CustomerApproveResponseHandler(CustomerApproveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        JSONObject jsonObject = (JSONObject) JSON.parseObject(new String(responseBody));
        // Only the literal "success" counts; any other value, including an error result, falls to
        // the retry branch.
        if (jsonObject.getString("result").equals("success")) {
            owner.activity.toast("编辑成功");
            owner.activity.finish();
        } else {
            owner.activity.passView.setEnabled(true);
            owner.activity.rejectView.setEnabled(true);
            owner.activity.toast("发送请求失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A 401 means the access token is no longer accepted, so the stored password is set to
        // null to stop an automatic login with it, and the login screen is started.
        if (statusCode == 401) {
            owner.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor edit = owner.activity.preferences.edit();
            edit.putString("passWord", null);
            edit.commit();
            // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the login screen
            // cannot return to screens opened under the old session.
            Intent intent = new Intent(owner.activity.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.activity.startActivity(intent);
        } else {
            owner.activity.passView.setEnabled(true);
            owner.activity.rejectView.setEnabled(true);
            owner.activity.toast("网络异常");
        }
    }
}
