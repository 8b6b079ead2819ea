/*
 * Handles the server reply to a posted follow-up record. A JSON reply whose result is success
 * shows a toast, returns the details screen's position, level and follow dates with result code 1,
 * and closes the screen; any other result shows a generic error toast. A 401 failure sends the
 * user back to login, and other failures show a network error.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SaveFollowUpResponseHandler extends AsyncHttpResponseHandler {
	final SaveFollowUpClickListener owner;
	SaveFollowUpResponseHandler(SaveFollowUpClickListener owner){
		this.owner = owner;
	}
	public void onSuccess(int statusCode, Header[] headers,
	byte[] responseBody) {
	String result = new String(responseBody);
	JSONObject object = JSON.parseObject(result);
	String serverResult = object.getString("result");
	if(serverResult.equals("success")){
		Toast.makeText(owner.activity.app, "跟进成功", Toast.LENGTH_SHORT).show();
	Intent intent = new Intent();
	Bundle bundle = new Bundle();
	bundle.putString("position", owner.activity.position); 
	bundle.putString("customerLevel", owner.activity.levelView.getText().toString());
	bundle.putString("nextFollowDate", owner.activity.nextFollowTimeView.getText().toString());
	bundle.putString("followDate", owner.activity.thisFollowTimeView.getText().toString());

	intent.putExtras(bundle);
	// Result code 1 carries the position, level and both dates back to the screen that started
	// this one.
	owner.activity.setResult(1,intent);
	owner.activity.onBackPressed();
	}else{
	Toast.makeText(owner.activity.app, "未知错误,请联系管理员", Toast.LENGTH_SHORT).show();
	}
	}
	@Override 
	public void onFailure(int statusCode, Header[] headers,
	byte[] responseBody, Throwable error) {
		// On 401 the saved password is cleared, and login opens with NEW_TASK and CLEAR_TASK,
		// which removes the existing activities from the task.
		if(statusCode==401){
			owner.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.activity.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(owner.activity.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent);
		}else{
			Toast.makeText(owner.activity.app, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};
	}
