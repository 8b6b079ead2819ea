/*
 * Handles the reply to the recommendation post. On success it reopens CustomerProjectActivity with
 * the same extras through startAndFinshActivity. On other results it shows the server message and
 * re-enables fastFollowView. A 401 clears the saved password and restarts at LoginActivity in a
 * cleared task; other failures show a network message and re-enable the button.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 推荐请求的回调处理
 */
class RecommendResponseHandler2 extends AsyncHttpResponseHandler{

	final RecommendClickListener owner;
	
	RecommendResponseHandler2(RecommendClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		if (jsonObject.getString("result").equals("success")) {
			
			// The same extras are passed on, so the new screen opens on the same customer and
			// project.
			owner.activity.startAndFinshActivity(CustomerProjectActivity.class, owner.activity.extras);
		}else {
			owner.activity.toast("推荐失败： "+jsonObject.getString("msg"));
			owner.activity.fastFollowView.setEnabled(true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// 401 is taken as an expired login; clearing passWord via a null put and committing before
		// the intent starts stops the stored login from being reused.
		if (statusCode==401) {
			owner.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.activity.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			// Built on the application context, so NEW_TASK is required; CLEAR_TASK drops the
			// activities already in the task.
			Intent intent = new Intent(owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent);
			
		}else {
			
			owner.activity.toast("网络异常");
			owner.activity.fastFollowView.setEnabled(true);
		}
	}

}
