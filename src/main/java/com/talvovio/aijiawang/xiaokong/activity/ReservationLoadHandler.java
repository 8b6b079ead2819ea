/*
 * Appends another page of reservations to the Search activity's results and redraws the list when
 * the server reports "success". A non-success result or a non-401 failure shows an error toast. A
 * 401 clears the stored password and restarts at login.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ReservationLoadHandler extends AsyncHttpResponseHandler {
    final Search search;

    ReservationLoadHandler(Search  search) {
        this.search = search;
    }

    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        JSONObject obj = JSON.parseObject(new String(bytes));
        if (obj.getString("result").equals("success")) {
            // Rows are added to the existing results list, so the adapter built over that list
            // shows the earlier pages plus this one.
            this.search.results.addAll(obj.getJSONArray("data"));
            this.search.resultAdapter.notifyDataSetChanged();
            return;
        }
        this.search.toast("加载预约时，网络异常");
    }

    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            this.search.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = this.search.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            this.search.startActivity(new Intent(this.search.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }
        this.search.toast("网络异常");
    }
}
