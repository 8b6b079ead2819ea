/*
 * Handles the reply to the parameter request of OptionsClickListener. On success it parses a JSON
 * array, replaces the owner's options with each item's "title" and opens the picker; a null or
 * empty array keeps the old options and only shows a toast. A 401 clears the saved password and
 * starts the login screen in a new task that clears the back stack; any other failure only shows a
 * toast.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Fills a step picker with the titles of the project's parameters and opens it.
 */
class ParameterListHandler extends AsyncHttpResponseHandler {
	final OptionsClickListener owner;

	ParameterListHandler(OptionsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONArray array = JSON.parseArray(new String(responseBody));
		if (array != null && array.size() > 0) {
			owner.options.clear();
			for (int i = 0; i < array.size(); i++) {
				owner.options.add(array.getJSONObject(i).getString("title"));
			}
			owner.showPicker();
		} else {
			owner.fragment.toast("无数据");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (statusCode == 401) {
			owner.fragment.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.fragment.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			owner.fragment.startActivity(new Intent(owner.fragment.app, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		} else {
			owner.fragment.toast("获取数据时网络异常");
		}
	}
}
