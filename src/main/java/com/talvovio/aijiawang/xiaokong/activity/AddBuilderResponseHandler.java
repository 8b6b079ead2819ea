/*
 * Handles the server's reply to a request sent from AddBuilder and reports the outcome through the
 * host's toast. On success the body is parsed as JSON, and its result field picks either a fixed
 * message or the server's msg text. On failure, status 401 clears the stored password and opens
 * LoginActivity, while any other failure only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AddBuilderResponseHandler extends AsyncHttpResponseHandler {
    final AddBuilder host;

    AddBuilderResponseHandler(AddBuilder addbuilder) {
        super();
        host = addbuilder;
    }

    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        JSONObject jsonobject = JSON.parseObject(new String(responseBody));
        if (jsonobject.getString("result").equals("success"))
            host.toast("申请成功");
        else
            host.toast(jsonobject.getString("msg"));
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        // Only status 401 leads to the logout path. Every other status just shows the generic
        // network toast.
        if (statusCode == 401) {
            host.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = host.preferences.edit();
            // Writing null for passWord forgets the saved password, so the login screen cannot
            // reuse it.
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(host.app, LoginActivity.class);
            intent.setFlags(0x10008000);
            host.startActivity(intent);
            return;
        } else {
            host.toast("网络异常");
            return;
        }
    }
}
