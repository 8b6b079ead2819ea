/*
 * Handles the reply to a quick follow-up post. A success result shows a toast, sets result code
 * 996 and closes the screen. Any other result shows the server's msg and enables the save button
 * again so the user can retry.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SubmitResponseHandler extends AsyncHttpResponseHandler {
	final SubmitClickListener owner;
	SubmitResponseHandler(SubmitClickListener owner){
		this.owner = owner;
	}
	@Override public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
		String result = new String(responseBody);
		JSONObject object = (JSONObject) JSON.parseObject(result);
		System.out.println("快速跟进： "+object);
		String serverResult = object.getString("result");
		if(serverResult .equals("success")){
			owner.activity.toast("跟进成功");
			// Result code 996 marks a saved quick follow-up for the screen that started this one.
			owner.activity.setResult(996);
			owner.activity.onBackPressed();
		}else{
			owner.activity.toast(object.getString("msg"));
			owner.activity.saveLayout.setEnabled(true);
		}
		}
		@Override 
		public void onFailure(int statusCode, Header[] headers,
		byte[] responseBody, Throwable error) {
			// On 401 the saved password is cleared and login opens in a new cleared task, so the
			// save button is left disabled; other failures enable it again.
			if(statusCode==401){
				owner.activity.toast("连接已失效，请重新登录");
				SharedPreferences.Editor editor = owner.activity.preferences.edit();
				editor.putString("passWord", null);
				editor.commit();
				Intent intent = new Intent(owner.activity.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				owner.activity.startActivity(intent);
			}else{
				owner.activity.toast("网络异常");
				owner.activity.saveLayout.setEnabled(true);
			}
		};
}
