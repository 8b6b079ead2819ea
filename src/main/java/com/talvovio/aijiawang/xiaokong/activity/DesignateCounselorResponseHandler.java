/*
 * Handles the server's reply after a counselor was chosen for the customer. On success it shows
 * the chosen name in salesNameView; on other results it shows the server message. On a 401 it
 * clears the saved password and restarts at LoginActivity; other failures show a network message.
 * Each path except the 401 path re-enables the sales-select row.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 指定置业顾问的回调处理
 */
class DesignateCounselorResponseHandler extends AsyncHttpResponseHandler{

	/**
	 * owner.owner.owner reaches CustomerProjectActivity through CounselorSelectListener2,
	 * CounselorListResponseHandler2 and CounselorListClickListener.
	 */
	final CounselorSelectListener2 owner;
	private final String counselorName;
	
	DesignateCounselorResponseHandler(CounselorSelectListener2 owner, String counselorName){
		this.owner = owner;
		this.counselorName = counselorName;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		if (jsonObject.getString("result").equals("success")) {
			
			Toast.makeText(owner.owner.owner.activity.app, "选择成功："+counselorName, Toast.LENGTH_SHORT).show();
			owner.owner.owner.activity.salesNameView.setText(counselorName);
			owner.owner.owner.activity.salesSelectLayout.setEnabled(true);
		}else {
			
			owner.owner.owner.activity.toast(jsonObject.getString("msg"));
			owner.owner.owner.activity.salesSelectLayout.setEnabled(true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
		// 401 is taken as an expired login, so the user is sent back to log in instead of
		// retrying.
		if (statusCode==401) {
			owner.owner.owner.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.owner.owner.activity.preferences.edit();
			// Putting null through a SharedPreferences editor removes the key, so the stored
			// password is gone.
			editor.putString("passWord", null);
			// commit writes at once, before LoginActivity starts and reads the preferences.
			editor.commit();
			// The intent is built on the application context, so NEW_TASK is needed; CLEAR_TASK
			// removes the activities already in the task, which is why the row is not re-enabled
			// here.
			Intent intent = new Intent(owner.owner.owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.owner.owner.activity.startActivity(intent);
			
		}else {
			
			owner.owner.owner.activity.toast("网络异常");
			owner.owner.owner.activity.salesSelectLayout.setEnabled(true);
		}
	}

}
