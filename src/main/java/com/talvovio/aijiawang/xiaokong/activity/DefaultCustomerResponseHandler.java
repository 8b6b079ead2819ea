/*
 * Handles the first load of the customer list on the BackLog screen. On a "success" result it
 * replaces dataArray, builds a BuilderAdapter in mode 2, sets the pagination total and attaches a
 * ListRefreshListener that holds this handler. Any other result leaves the screen unchanged. A 401
 * clears the saved password and restarts at login in a new task; other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DefaultCustomerResponseHandler extends AsyncHttpResponseHandler {
    DefaultCustomerResponseHandler(BackLog backLog) {

        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        System.out.println("getDefaultCustomer:  " + result);
        JSONObject json = JSON.parseObject(result);

        if (json.getString("result").equals("success")) {

            // If recordsTotal is missing, the title shows zero. getIntValue also gives 0 for a
            // missing key, so the pagination total matches.
            if (json.getString("recordsTotal") != null) {
                backLog.titleView.setText(backLog.pendingLabel + ": " + json.getString("recordsTotal"));
            } else {
                backLog.titleView.setText(backLog.pendingLabel + ":0 ");
            }
            backLog.dataArray = json.getJSONArray("data");
            // This is mode 2; the capital handler builds the same adapter with 1.
            backLog.adapter = new BuilderAdapter(backLog.app, backLog.defaultPageSize, backLog.dataArray, 2);
            backLog.backlogList.setAdapter(backLog.adapter);
            backLog.pagination.setTotal(json.getIntValue("recordsTotal"));

            // Attached last, so a pull can only happen once the new adapter and total are in
            // place.
            backLog.backlogList.setOnRefreshListener(new ListRefreshListener(this));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        // The password is committed as null before login starts, and the task flags remove this
        // screen from the back stack.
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
