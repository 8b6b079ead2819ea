/*
 * Receives the reply to the customer submit request. The body is parsed as JSON, and its "result"
 * field decides between closing the screen and restoring the submit button. An HTTP 401 failure
 * blanks the saved password and opens login in a cleared new task, while any other failure
 * restores the submit button.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SubmitHandler extends AsyncHttpResponseHandler {

	final AddBuilder owner;

	SubmitHandler(AddBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSONObject.parseObject(new String(
				responseBody));
		// Only a "result" of "success" closes the screen; any other result leaves the form open
		// and re-enables submit.
		if (jsonObject.getString("result").equals("success")) {
			Toast.makeText(owner.app, "提交成功",
					Toast.LENGTH_SHORT).show();
			owner.onBackPressed();
			// telIndex is static and outlives this screen, so it is set back to 0 once the screen
			// is left.
			AddBuilder.telIndex = 0;
		} else {
			Toast.makeText(owner.app, "提交失败",
					Toast.LENGTH_SHORT).show();
			// The bordered background and a new AddBuilderClickListener2 make the submit layout
			// respond to taps again.
			owner.addBuilderLayout
					.setBackgroundResource(R.drawable.checkable_selected_border);
			owner.addBuilderLayout
					.setOnClickListener(new AddBuilderClickListener2(
							owner));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (statusCode == 401) {
			owner.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.preferences
					.edit();
			// passWord is stored as null, and commit writes it synchronously before the login
			// screen starts.
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(owner.app,
					LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.startActivity(intent);
		} else {
			Toast.makeText(owner.app, "网络异常,请检查您的网络",
					Toast.LENGTH_SHORT).show();
			owner.addBuilderLayout
					.setBackgroundResource(R.drawable.checkable_selected_border);
			owner.addBuilderLayout
					.setOnClickListener(new AddBuilderClickListener2(
							owner));
		}
	}

}
