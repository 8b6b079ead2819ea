/*
 * Handles the reply to a refund submit. If the body's result field is success, it shows a toast,
 * returns result code 29 with the planid, capitialType and id extras, and finishes the activity.
 * Any other body enables the submit button again. On failure, a 401 clears the saved password and
 * opens LoginActivity in a fresh task. Any other failure enables the button again and shows a
 * network-error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FollowUpRefundSubmitHandler extends AsyncHttpResponseHandler {
	
	final FollowUpRefundSubmitClickListener submitListener;

	/**
	 *  构造函数。
	 *  @param submitListener 从属的FollowUpRefundSubmitClickListener对象。
	 */
	FollowUpRefundSubmitHandler(FollowUpRefundSubmitClickListener submitListener) {
		super();
		this.submitListener = submitListener;
	}

	/**
	 *  请求成功的回调函数。
	 *  @param statusCode HTTP状态码。
	 *  @param headers 网络请求的Headers。
	 *  @param responseBody 服务器返回的数据。
	 *  @see AsyncHttpResponseHandler.onSuccess
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println("Refund:" + new String(responseBody));
		// Anything other than a "success" result enables the submit button again and shows a
		// message.
		if ("success".equals(JSON.parseObject(new String(responseBody))
				.getString("result"))) {
			submitListener.activity.toast("编辑成功");
			Bundle bundle = new Bundle();
			bundle.putString("planid", submitListener.activity.extras.getString("planid"));
			bundle.putString("capitialType", submitListener.activity.extras.getString("capitialType"));
			bundle.putString("id", submitListener.activity.extras.getString(
          			"id"));
			Intent intent = new Intent(submitListener.activity,
					ZiJinDetailsdgActivity.class);
			intent.putExtras(bundle);
			// The intent only carries extras back through setResult. It is never started, so
			// ZiJinDetailsdgActivity is not launched from here.
			submitListener.activity.setResult(29, intent);
			submitListener.activity.finish();
		} else {
			submitListener.activity.submitText.setEnabled(true);
			submitListener.activity.toast("编辑失败");
		}
	}

	/**
	 *  请求失败的回调函数。
	 *  @param statusCode HTTP状态码。
	 *  @param headers 网络请求的Headers。
	 *  @param responseBody 服务器返回的数据。
	 *  @param error 请求返回的错误。
	 *  @see AsyncHttpResponseHandler.onFailure
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (statusCode == 401) {
   		 	submitListener.activity.toast("连接已失效，请重新登录");
        	SharedPreferences.Editor editor = 
        			submitListener.activity.preferences.edit();
        	// Putting null removes the saved passWord entry from the preferences, so it is gone
        	// before the login screen opens.
        	editor.putString("passWord", null);
        	editor.commit();
        	// NEW_TASK with CLEAR_TASK clears the existing back stack, so pressing back on the
        	// login screen cannot return here. The submit button stays disabled on this path.
        	Intent intent = new Intent(
        			submitListener.activity.app, LoginActivity.class)
    				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		submitListener.activity.startActivity(intent);
		} else {
			submitListener.activity.submitText.setEnabled(true);
			Toast.makeText(submitListener.activity.app,
					"网络请求失败", 100).show();
		}
	}
	
}
