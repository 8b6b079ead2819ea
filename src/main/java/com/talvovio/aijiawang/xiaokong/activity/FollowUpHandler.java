/*
 * Runs the second step of saving a follow-up, created by SaveFollowHandler after its own save
 * succeeds. On a "success" result it copies position, customerLevel and nextFollowDate from the
 * OpportItem screen's extras into a result Intent, marks it "来访", sets result code 3 and closes
 * the screen. A 401 failure clears the stored password and restarts at login; other failures and
 * results toast an error.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FollowUpHandler extends AsyncHttpResponseHandler {
    /**
     * parent serves only to reach its OpportItem activity, which supplies the context, extras,
     * preferences and result target.
     */
    final SaveFollowHandler parent;

    FollowUpHandler(SaveFollowHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject object = JSON.parseObject(new String(responseBody));
        if (object.getString("result").equals("success")) {
            Toast.makeText(parent.item.app, "跟进成功", Toast.LENGTH_SHORT).show();
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("position", parent.item.extras.getString("position"));
            bundle.putString("customerLevel",
                    parent.item.extras.getString("customerLevel"));
            bundle.putString("nextFollowDate",
                    parent.item.extras.getString("nextFollowDate"));
            bundle.putString("telorCome", "来访");
            i.putExtras(bundle);
            // Result code 3 differs from the code 2 that SaveFollowHandler sets when no follow-up
            // request is sent, so the caller gets a different code for each of the two paths.
            parent.item.setResult(3, i);
            parent.item.onBackPressed();

        } else {
            Toast.makeText(parent.item.app, "跟进方式保存未知错误,请联系管理员", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(
            int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            parent.item.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = parent.item.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(parent.item.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            parent.item.startActivity(intent);
        } else {
            Toast.makeText(parent.item.app, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
