/*
 * Handles the first-page request of TodayFollowFragment. It replaces the fragment's rows,
 * publishes the total on the EventBus, computes the page count, then builds a new adapter and
 * attaches the item click and pull-to-refresh listeners. Both listeners hold this handler and read
 * and change the fragment through its field. On failure, a 401 wipes the saved password and
 * restarts at LoginActivity, and any other status shows a network error toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter2;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class LoadTodayHandler extends AsyncHttpResponseHandler {
    final TodayFollowFragment fragment;

    LoadTodayHandler(TodayFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.responseText = new String(responseBody);
        JSONObject object = JSON.parseObject(fragment.responseText);
        fragment.dataArray = object.getJSONArray("data");
        fragment.totalCount = object.getIntValue("recordsTotal");
        // Posts the total as text together with the fragment's countCode, so subscribers can tell
        // which list the number belongs to.
        EventBus.getDefault().post(new StatusMessage(fragment.totalCount + "", fragment.countCode));


        // Ceiling division with a floor of one page: 31 rows at 10 per page give 4 pages.
        if (fragment.totalCount < fragment.pageSize) {
            fragment.pageCount = 1;
        } else if (fragment.totalCount >= fragment.pageSize) {
            if (fragment.totalCount % fragment.pageSize == 0) {
                fragment.pageCount = fragment.totalCount / fragment.pageSize;
            } else {
                fragment.pageCount = fragment.totalCount / fragment.pageSize + 1;
            }
        }

        fragment.adapter = new BuilderListAdapter2(fragment.app,fragment. dataArray, "customerLevel");
        fragment.  listView .setAdapter(fragment.adapter);
        fragment.  listView .setOnItemClickListener( new TodayItemClickListener( this));

        //刷新事件
        fragment. listView .setOnRefreshListener( new TodayRefreshListener(
                this));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            fragment.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = fragment.preferences.edit();
            // Putting null for the stored password removes that key, so the next start has no
            // saved password.
            editor.putString("passWord", null);
            editor.commit();
            final Intent intent = new Intent(fragment.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(intent);
        } else {
            fragment.toast("网络异常");
        }
    }
}
