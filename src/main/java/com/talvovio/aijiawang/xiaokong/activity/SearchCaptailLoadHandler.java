/*
 * Loads the first page of the SearchCaptail capital list, and reloads it later. On success it
 * replaces customers with the response's data array and builds a CapitalListAdapter, passing the
 * host's type extra along. It stores recordsTotal in pageInfo, then attaches the item-click and
 * pull-to-refresh listeners that reach the host through this handler. A 401 failure clears the
 * saved password and opens LoginActivity; other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.CapitalListAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SearchCaptailLoadHandler extends AsyncHttpResponseHandler {
    final SearchCaptail host;

    SearchCaptailLoadHandler(SearchCaptail searchcaptail) {
        super();
        host = searchcaptail;
    }
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        JSONObject jsonobject = JSONObject.parseObject(new String(responseBody));
        host.customers = jsonobject.getJSONArray("data");
        host.listAdapter = new CapitalListAdapter(host.app, host.customers, host.extras.getString("type"));
        host.listView.setAdapter(host.listAdapter);
        // recordsTotal sets pageInfo's total. SearchCaptailRefreshListener compares getTotalPage
        // with the page counter before loading more.
        host.pageInfo.setTotal(jsonobject.getIntValue("recordsTotal"));
        host.listView.setOnItemClickListener(new CapitalItemClickListener(this));
        host.listView.setOnRefreshListener(new SearchCaptailRefreshListener(this));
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
