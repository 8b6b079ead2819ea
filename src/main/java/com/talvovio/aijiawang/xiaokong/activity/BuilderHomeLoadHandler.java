/*
 * Loads the first page of the SearchBuilderHome builder list, and reloads it later. On success it
 * replaces the host's customers with the response's data array, wraps them in a new
 * BuilderListAdapter and records recordsTotal in pageInfo. It then attaches the item-click and
 * pull-to-refresh listeners, which reach the host through this handler. A 401 failure clears the
 * saved password and opens LoginActivity; other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class BuilderHomeLoadHandler extends AsyncHttpResponseHandler {
    final SearchBuilderHome host;

    BuilderHomeLoadHandler(SearchBuilderHome searchbuilderhome) {
        super();
        host = searchbuilderhome;
    }
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        JSONObject jsonobject = JSONObject.parseObject(new String(responseBody));
        host.customers = jsonobject.getJSONArray("data");
        host.listAdapter = new BuilderListAdapter(host.app, host.customers);
        host.listView.setAdapter(host.listAdapter);
        // recordsTotal sets pageInfo's total. BuilderHomeRefreshListener compares getTotalPage
        // with the page counter to decide whether another page exists.
        host.pageInfo.setTotal(jsonobject.getIntValue("recordsTotal"));
        host.listView.setOnItemClickListener(new BuilderItemClickListener(this));
        host.listView.setOnRefreshListener(new BuilderHomeRefreshListener(this));
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        if (statusCode == 401) {
            host.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = host.preferences.edit();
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
