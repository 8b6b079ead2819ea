/*
 * Handles the first page of the recommended-project request for AddRcmdProjectActivity. A success
 * reply records paging totals, replaces projectList, clears every item's selection flag, and
 * installs a fresh adapter plus the pull-to-refresh listener that loads later pages. A 401 failure
 * sends the user back to login.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.RecommendProjectAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ProjectListResponseHandler extends AsyncHttpResponseHandler {

    final AddRcmdProjectActivity activity;

    ProjectListResponseHandler(AddRcmdProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] obj) {
        JSONObject json = JSON.parseObject(new String(obj));
        System.out.println("推荐项目：  " + json);
        if (json.getString("result").equals("success")) {
            activity.pagingInfo.setTotal(json.getIntValue("total"));
            // The current page is set to the activity's pageLength value, which
            // ProjectRefreshListener then increments on each pull-up.
            activity.pagingInfo.setPage_numNow(activity.pageLength);
            if (json.getJSONArray("data") != null) {
                activity.projectList = json.getJSONArray("data");
                for (int i = 0; i < activity.projectList.size(); i++) {
                    JSONObject jObj = activity.projectList.getJSONObject(i);
                    try {
                        jObj.remove("isSelect");
                    } catch (Exception ee) {
                    }
                    // Every item ends with isSelect false, whether or not the server sent one, so
                    // no project starts out chosen.
                    jObj.put("isSelect", false);
                }
                // A new adapter is built on each success and replaces any earlier one on the list
                // view.
                activity.projectAdapter = new RecommendProjectAdapter(activity.projectList,
                    activity.app, activity.chosenCount,activity.chosenText, activity);
                activity.refreshListView.setAdapter(activity.projectAdapter);

                // The listener keeps this handler and reaches the activity through its activity
                // field.
                activity.refreshListView
                    .setOnRefreshListener(new ProjectRefreshListener(
                        this));
                // When data is missing, the paging fields are still updated, but the list and
                // adapter stay as they were.
                return;
            }
        } else {
            activity.toast("获取项目列表失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] arg2, Throwable arg3) {
        if (statusCode == 401) {
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = activity.preferences.edit();
            // Clearing the saved passWord (commit writes synchronously) and clearing the task
            // stack means back cannot return to this screen.
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(activity.app, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            activity.toast("网络异常");
        }
    }
}
