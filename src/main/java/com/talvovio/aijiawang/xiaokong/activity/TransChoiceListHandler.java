/*
 * Applies a customer list reply to TransChoiceBuilder. It stores the record total in pageInfo,
 * then either appends the page to the existing array or builds a new adapter over a fresh array.
 * Every outcome ends the list's refresh state, and a 401 drops the saved password and restarts at
 * login.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter;

import org.apache.http.Header;

/** Customer list reply of TransChoiceBuilder: replaces the list, or appends the next page. */
class TransChoiceListHandler extends AsyncHttpResponseHandler {
	final TransChoiceBuilder activity;
	final boolean append;

	TransChoiceListHandler(TransChoiceBuilder activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject result = JSON.parseObject(new String(responseBody));
		// Set on every reply, so the refresh listener's last-page test uses the newest total.
		activity.pageInfo.setTotal(result.getIntValue("recordsTotal"));
		if (append) {
			// Appending needs customers and customerAdapter from an earlier replace; the refresh
			// listener only asks to append once customers is set.
			activity.customers.addAll(result.getJSONArray("data"));
			activity.customerAdapter.notifyDataSetChanged();
		} else {
			activity.customers = result.getJSONArray("data");
			activity.customerAdapter = new BuilderListAdapter(activity.app, activity.customers);
			activity.listView.setAdapter(activity.customerAdapter);
			if (activity.customers.isEmpty()) {
				activity.toast("暂无数据");
			}
		}
		// Ends the pull indicator on success as well as on failure.
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.listView.onRefreshComplete();
		if (statusCode == 401) {
			activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			// NEW_TASK with CLEAR_TASK starts login in a fresh task and clears the old one, so
			// Back cannot return here.
			Intent intent = new Intent(activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		} else {
			activity.toast("网络异常");
		}
	}
}
