/*
 * Handles the reply to the recommendation post made by RecommendConfirmListener, and reaches the
 * screen through that listener. On a "success" result it shows a toast, opens
 * CustomerDetailsActivity with the same extras and finishes this screen. Otherwise it shows the
 * server's msg and re-enables the confirm control so the user can try again.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RecommendResponseHandler extends AsyncHttpResponseHandler {
    RecommendResponseHandler(RecommendConfirmListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        JSONObject json = JSON.parseObject(result);

        if (json.getString("result").equals("success")) {
            clickListener.activity.toast("提交成功");
            // The same intentExtras that held customerId go to the details screen.
            clickListener.activity.startAndFinshActivity(CustomerDetailsActivity.class, clickListener.activity.intentExtras);
        } else {
            clickListener.activity.toast("提交失败: " + json.getString("msg"));
            clickListener.activity.fastFollowText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        // On a 401 the confirm control stays disabled, because the login screen replaces the whole
        // task.
        if (statusCode == 401) {
            clickListener.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = clickListener.activity.preferences.edit();

            editor.putString("passWord", null);

            editor.commit();

            Intent intent = new Intent(clickListener.activity.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            clickListener.activity.startActivity(intent);
        } else {
            // Failures other than 401 re-enable the control so the user can submit again.
            clickListener.activity.toast("网络异常");
            clickListener.activity.fastFollowText.setEnabled(true);
        }
    }

    final RecommendConfirmListener clickListener;
}
