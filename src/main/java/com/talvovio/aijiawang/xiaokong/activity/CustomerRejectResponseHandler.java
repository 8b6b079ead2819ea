/*
 * Handles the server's reply to a reject request sent by CustomerRejectListener, reaching the
 * screen through that listener's activity. A "success" result closes the screen; another result or
 * a network failure re-enables the pass and reject views for a retry. A 401 instead clears the
 * saved password and restarts at login.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerRejectResponseHandler extends AsyncHttpResponseHandler {
    final CustomerRejectListener owner;

    CustomerRejectResponseHandler(CustomerRejectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        JSONObject jsonObject = (JSONObject) JSON.parseObject(new String(responseBody));
        // Only the literal "success" result closes the screen; any other value re-enables both
        // decision views so the user can send again.
        if (jsonObject.getString("result").equals("success")) {
            owner.activity.toast("编辑成功");
            owner.activity.finish();
        } else {
            owner.activity.toast("发送请求失败");
            owner.activity.passView.setEnabled(true);
            owner.activity.rejectView.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A 401 means the token was rejected: the stored password is set to null so it is not
        // reused, and the login screen opens in a cleared task so Back cannot return to this
        // screen.
        if (statusCode == 401) {
            owner.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor edit = owner.activity.preferences.edit();
            edit.putString("passWord", null);
            edit.commit();
            Intent intent = new Intent(owner.activity.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.activity.startActivity(intent);
        } else {
            // Any other failure leaves the screen open with both decision views enabled again, so
            // the reject can be retried.
            owner.activity.passView.setEnabled(true);
            owner.activity.rejectView.setEnabled(true);
            owner.activity.toast("网络异常");
        }
    }
}
