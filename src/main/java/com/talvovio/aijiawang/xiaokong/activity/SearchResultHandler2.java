/*
 * Handles the search response for the Search activity. On "success" it stores the data array as
 * results, builds a BuilderAdapter for the current choiceId, sets the paging total from
 * recordsTotal, and installs row-click and pull-to-refresh listeners that both hold this handler
 * to reach the activity. Any other result toasts an error. A 401 failure clears the saved password
 * and restarts at login; other failures toast a network error.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

//获取搜索结果
class SearchResultHandler2 extends AsyncHttpResponseHandler {
    final Search activity;

    SearchResultHandler2(Search activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        JSONObject object = JSON.parseObject(new String(responseBody));
        if (object.getString("result").equals("success")) {
            activity.results = object.getJSONArray("data");
            // An empty result still gets an adapter and listeners, so the list is cleared instead
            // of still showing the old rows.
            if (activity.results.size() == 0) {
                activity.toast("暂无数据");
            }
            activity.resultAdapter = new BuilderAdapter(
                    activity.app, activity.choiceId, activity.results, 0);
            activity.resultList.setAdapter(activity.resultAdapter);//设置listView适配器
            activity.paging.setTotal(object.getIntValue("recordsTotal"));
            activity.resultList.setOnItemClickListener(new SearchItemClickListener(this));//设置监听
            activity.resultList.setOnRefreshListener(new ListRefreshListener2(this));//设置listView下拉刷新监听
        } else {
            activity.toast("获取预约时，网络异常");
        }
    }

    @Override
    public void onFailure(int
                                  statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        if (statusCode == 401) {
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);

        } else {
            activity.toast("网络异常");
        }
    }
}
