/*
 * Turns the saveCustomer reply into UpdateUserActivity's next step. A success result calls saved,
 * and a server-side failure shows its msg and re-enables the save button. A network failure either
 * re-enables the button or, on 401, sends the user back to login.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the saveCustomer reply of the customer editor.
 */
class UpdateUserResponseHandler extends AsyncHttpResponseHandler {
	final UpdateUserActivity activity;

	UpdateUserResponseHandler(UpdateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		JSONObject result = JSON.parseObject(new String(bytes));
		// The comparison starts from the constant, so a reply without result counts as a failure
		// instead of throwing.
		if ("success".equals(result.getString("result"))) {
			activity.toast("修改成功");
			activity.saved();
		} else {
			activity.toast("修改客户信息失败: " + result.getString("msg"));
			activity.saveView.setEnabled(true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		// A 401 clears the stored password and restarts at login in a new, cleared task.
		if (statusCode == 401) {
			activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(activity.app, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		} else {
			activity.toast("网络异常,请检查您的网络");
			// Re-enabling lets the user retry. The 401 path leaves the button disabled, because
			// the task holding this screen is cleared.
			activity.saveView.setEnabled(true);
		}
	}
}
