/*
 * Reports the result of a reminder request sent from AddBuilder. A "success" result shows a
 * confirmation toast and any other result shows the server's msg. An HTTP failure forces a new
 * login on 401 and otherwise shows a network toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ReminderResponseHandler extends AsyncHttpResponseHandler {
    final AddBuilder addBuilder;

    ReminderResponseHandler(AddBuilder  addBuilder) {
        this.addBuilder = addBuilder;
    }

    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        JSONObject obj = JSON.parseObject(new String(bytes));
        // The body must be JSON with a result field, and only the exact string "success" counts as
        // success.
        if (obj.getString("result").equals("success")) {
            this.addBuilder.toast("提醒成功");
            return;
        } else {
            this.addBuilder.toast(obj.getString("msg"));
            return;
        }
    }

    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // SharedPreferences treats a null value as removal, so the stored passWord entry is
        // dropped. commit writes that change at once, before LoginActivity replaces the task.
        if (i == 401) {
            this.addBuilder.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = this.addBuilder.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            this.addBuilder.startActivity(new Intent(this.addBuilder.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }
        this.addBuilder.toast("网络失败");
    }
}
