/*
 * Receives the reply to the delay post for the 定购金 and 一次性 types, which share this handler, and
 * works on YanQiFuKuanActivity through the sending listener. A "success" result sends planid,
 * capitialType and id from the extras back to the caller under result code 29 and closes the page.
 * A 401 clears the saved passWord and sends the user to LoginActivity in a cleared task. Other
 * HTTP failures only re-enable the submit button and show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the reply to a 定购金 or 一次性 delay request. A 2xx reply without result "success" leaves the
 * page open, shows a message and enables the button again.
 */
class DelayOncePaidResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Listener that issued the request; the handler reaches the page only through its activity
	 * field.
	 */
	final DelaySubmitClickListener delayPage;

	DelayOncePaidResponseHandler(DelaySubmitClickListener delayPage) {
		this.delayPage = delayPage;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println("123" + new String(responseBody));
		JSONObject checkJson = JSON.parseObject(new String(responseBody));
		if (checkJson.getString("result").equals("success")) {
			delayPage.activity.toast("编辑成功");
			Bundle bundle = new Bundle();
			bundle.putString("planid", delayPage.activity.extras.getString("planid"));
			bundle.putString("capitialType",
					delayPage.activity.extras.getString("capitialType"));
			bundle.putString("id", delayPage.activity.extras.getString("id"));
			Intent intent = new Intent(delayPage.activity, ZiJinDetailsdgActivity.class);
			intent.putExtras(bundle);
			// The caller gets result code 29 together with the ids this page was opened with.
			delayPage.activity.setResult(29, intent);
			delayPage.activity.finish();
		} else {
			delayPage.activity.submitButton.setEnabled(true);
			delayPage.activity.toast("编辑失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (statusCode == 401) {

			delayPage.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = delayPage.activity.preferences
					.edit();
			// The stored passWord is cleared with a synchronous commit, then LoginActivity
			// replaces the whole task, so the back stack holds no stale page.
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(delayPage.activity.app, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			delayPage.activity.startActivity(intent);

		} else {
			// Re-enabled because the click handler switched the button off before sending.
			delayPage.activity.submitButton.setEnabled(true);
			Toast.makeText(delayPage.activity.app, "网络请求失败", 100).show();
		}
	}
}
