/*
 * Handles the first-page customer search response for SearchBuilderActivity. On a "success" result
 * it records paging totals, replaces the list with a new CustomerAdapter over the returned rows,
 * and installs the tap and pull-to-refresh listeners. Any other result shows the server's msg. A
 * 401 failure clears the stored password and sends the user back to login.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ProjectListResponseHandler2 extends AsyncHttpResponseHandler {
    final SearchBuilderActivity activity;

    /**
     * The search keyword, handed on to the refresh listener so that pulls repeat the same search.
     */
    private final  String keyword;

    ProjectListResponseHandler2( SearchBuilderActivity  activity,String keyword) {
        this.activity = activity;

        this.keyword = keyword;
    }

    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject resultObj = JSON.parseObject(new String(bytes));
        if (resultObj.getString("result").equals("success")) {
            // Total and page size are both stored in pageInfo, whose totalPage the pull-up
            // listener compares with the next page number.
            this.activity.pageInfo.setTotal(resultObj.getIntValue("total"));
            this.activity.pageInfo.setSize(this.activity.pageSize);
            this.activity.customers = resultObj.getJSONArray("data");



            this.activity.resultAdapter = new CustomerAdapter(this.activity.app, this.activity.customers);
            this.activity.listView.setAdapter(this.activity.resultAdapter);
            this.activity.listView.setOnItemClickListener(new ProjectItemClickListener(this));
            // Both listeners are rebuilt on every successful response, so they carry the keyword
            // of the latest search.
            this.activity.listView.setOnRefreshListener(new ProjectRefreshListener2(this,this.keyword));
            return;
        }
        this.activity.toast("获取项目列表失败: " + resultObj.getString("msg"));
    }

    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Clearing passWord and starting LoginActivity with NEW_TASK and CLEAR_TASK removes this
        // screen from the back stack.
        if (i == 401) {
            this.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = this.activity.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            this.activity.startActivity(new Intent(this.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }
        this.activity.toast("网络异常");
    }
}
