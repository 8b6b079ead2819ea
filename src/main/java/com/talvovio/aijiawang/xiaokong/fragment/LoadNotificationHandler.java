/*
 * Handles the first-page request of NotificationFragment. On success it replaces the fragment's
 * rows, works out how many pages exist, builds a fresh adapter, and attaches the item click and
 * pull-to-refresh listeners. Each listener receives this handler and reaches the fragment through
 * it. On failure, a 401 clears the saved password and sends the user to LoginActivity in a new
 * task, and any other status shows a network error toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.adapter.NotificationAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LoadNotificationHandler extends AsyncHttpResponseHandler {
    final NotificationFragment fragment;

    LoadNotificationHandler(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.responseText = new String(responseBody);
        JSONObject object = JSON.parseObject(fragment.responseText);
        // Replaces rather than appends, so a reload resets the list to the first page.
        fragment.dataArray = object.getJSONArray("data");
        System.out.println("通知：" + fragment.dataArray.toJSONString());
        fragment.totalCount = object.getIntValue("recordsTotal");
        // Pages are the ceiling of totalCount over pageSize, with at least one: 25 rows give 3
        // pages, 20 give 2, and 0 give 1.
        if (fragment.totalCount < fragment.pageSize)
            fragment.pageCount = 1;
        else if (fragment.totalCount >= fragment.pageSize) {
            if (fragment.totalCount % fragment.pageSize == 0)
                fragment.pageCount = fragment.totalCount / fragment.pageSize;
            else
                fragment.pageCount = fragment.totalCount / fragment.pageSize + 1;
        }


        fragment.adapter = new NotificationAdapter(fragment.app, fragment.dataArray);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.setOnItemClickListener(new MessageItemClickListener(this));


        fragment.    listView.setOnRefreshListener(new PullRefreshListener(this));

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        if (statusCode == 401) {
            fragment. toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = fragment. preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            final Intent intent = new Intent(fragment. app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.   startActivity(intent);
        } else {
            fragment.   toast("网络异常");
        }
    }
}
