/*
 * Handles the first-page reply for the approval list and rebuilds the list from it. On success it
 * sets the title, replaces backLog.dataArray and backLog.adapter, stores the total for paging and
 * installs the pull-to-refresh listener. The append handlers later add to this same dataArray and
 * notify this adapter. A 401 failure clears the stored password and restarts at the login screen;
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

class BackLogListResponseHandler2 extends AsyncHttpResponseHandler {
    final BackLog backLog;

    BackLogListResponseHandler2(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        JSONObject backlogJSON = JSON.parseObject(new String(responseBody));
        if (backlogJSON.getString("result").equals("success")) {
            backLog.titleView.setText(backLog.pendingLabel + ": " + backlogJSON.getString("recordsTotal"));
            // dataArray and adapter are both replaced here, not appended to, so a reload discards
            // earlier pages.
            backLog.dataArray = backlogJSON.getJSONArray("data");
            backLog.adapter = new BuilderAdapter(backLog.app, backLog.defaultPageSize, backLog.dataArray, 0);
            backLog.backlogList.setAdapter(backLog.adapter);
            // The total set here is what getTotalPage compares against when the user pulls up for
            // more.
            backLog.pagination.setTotal(backlogJSON.getIntValue("recordsTotal"));
            // Each successful reply installs a new refresh listener holding this handler, through
            // which it reaches backLog.
            backLog.backlogList.setOnRefreshListener(new BackLogRefreshListener(this));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            backLog.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = backLog.preferences.edit();
            // The password is stored as null so a later login must ask for it again.
            editor.putString("passWord", null);
            editor.commit();
            // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the existing
            // screens from the back stack.
            Intent i = new Intent(backLog.app, LoginActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            backLog.startActivity(i);
        } else {
            backLog.toast("获取交易时网络异常");
        }
    }
}
