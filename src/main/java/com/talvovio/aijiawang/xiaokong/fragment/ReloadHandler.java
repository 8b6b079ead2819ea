/*
 * Handles a full reload for ApplicationListFragment. On success it replaces data with the
 * response's "data" array, reads "recordsTotal" into total, computes pageCount, installs a new
 * NotificationAdapter, and sets the item click and refresh listeners, which reach the fragment
 * through this handler. LoadMoreHandler later appends to the same data and notifies this adapter.
 * On a 401 it stores a null password and restarts at LoginActivity in a fresh task; any other
 * failure only shows a toast.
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

class ReloadHandler extends AsyncHttpResponseHandler {
    final ApplicationListFragment outer;

    ReloadHandler(ApplicationListFragment applicationListFragment) {
        super();
        outer = applicationListFragment;
    }

    @Override
    public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
        outer.response = new String(arg2);
        JSONObject object = JSON.parseObject(outer.response);
        outer.data = object.getJSONArray("data");
        System.out.println("申请："+outer.data.toJSONString());
        outer.total = object.getIntValue("recordsTotal");
        // This is a ceiling division with a minimum of 1. With pageSize 10: 35 rows give 35/10 + 1
        // = 4 pages, 30 give 3, and 0 give 1.
        if (outer.total < outer.pageSize) {
            outer.pageCount = 1;
        } else if (outer.total >= outer.pageSize) {
            if (outer.total % outer.pageSize == 0) {
                outer.pageCount = outer.total / outer.pageSize;
            } else {
                outer.pageCount = outer.total / outer.pageSize + 1;
            }
        }

        // The adapter is rebuilt on every reload, so LoadMoreHandler must notify this newest
        // instance and not an older one.
        outer.adapter = new NotificationAdapter(outer.app, outer.data);
        outer.listView.setAdapter(outer.adapter);
        outer.listView.setOnItemClickListener(new ApplicationItemClickHandler(this));

        outer.listView.setOnRefreshListener(new ApplicationRefreshListener(this));
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        if (arg0 == 401) {
            outer.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = outer.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(outer.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            outer.startActivity(intent);
        } else {
            outer.toast("网络异常");
        }
    }
}
