/*
 * Appends a further page of results to the SearchBuilderHome list after a paged request succeeds.
 * The body is logged and parsed as JSON, its data array is added to the host's existing customers
 * array, and the adapter is then told to redraw. It depends on BuilderHomeLoadHandler having
 * already set customers and listAdapter. A 401 failure clears the saved password and opens
 * LoginActivity; other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class BuilderHomeAppendHandler extends AsyncHttpResponseHandler {
    final SearchBuilderHome host;

    BuilderHomeAppendHandler(SearchBuilderHome searchbuilderhome) {
        super();
        host = searchbuilderhome;
    }
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        System.out.println(new String(responseBody));
        JSONObject jsonobject = JSON.parseObject(new String(responseBody));
        // notifyDataSetChanged has to follow the addAll, or the list view keeps showing only the
        // older rows.
        host.customers.addAll(jsonobject.getJSONArray("data"));
        host.listAdapter.notifyDataSetChanged();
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
