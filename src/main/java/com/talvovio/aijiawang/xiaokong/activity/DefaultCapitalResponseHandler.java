/*
 * Handles the first load of the capital list on the BackLog screen. On a "success" result it
 * replaces dataArray, builds a BuilderAdapter in mode 1 over it, sets the pagination total and
 * attaches a PullRefreshListener. That listener holds this handler, so later pulls reach the same
 * screen. Any other result changes nothing. A 401 clears the saved password and returns to login;
 * other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DefaultCapitalResponseHandler extends AsyncHttpResponseHandler {
    DefaultCapitalResponseHandler(BackLog backLog) {

        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        System.out.println("getDefaultCapatial:  " + result);
        JSONObject json = JSON.parseObject(result);
        if (json.getString("result").equals("success")) {

            // If recordsTotal is missing, the title shows a count of zero. fastjson's getIntValue
            // also gives 0 for a missing key, so the pagination total is then 0 as well.
            if (json.getString("recordsTotal") != null) {
                backLog.titleView.setText(backLog.pendingLabel + ": " + json.getString("recordsTotal"));
            } else {
                backLog.titleView.setText(backLog.pendingLabel + ":0 ");
            }
            backLog.dataArray = json.getJSONArray("data");
            // This is mode 1; the customer handler builds the same adapter with 2.
            backLog.adapter = new BuilderAdapter(backLog.app, backLog.defaultPageSize, backLog.dataArray, 1);
            backLog.backlogList.setAdapter(backLog.adapter);
            backLog.pagination.setTotal(json.getIntValue("recordsTotal"));

            // The refresh listener is attached only after the adapter and pagination total are in
            // place, because page checks use that total.
            backLog.backlogList.setOnRefreshListener(new PullRefreshListener(this));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        // The password is cleared before login starts, and the new task drops the BackLog screen.
        if (statusCode == 401) {
            backLog.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = backLog.preferences.edit();

            editor.putString("passWord", null);

            editor.commit();

            Intent intent = new Intent(backLog.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            backLog.startActivity(intent);
        } else {
            backLog.toast("获取审核或申请时网络异常");
        }
    }

    final BackLog backLog;
}
