/*
 * Reports the result of requesting a verification SMS for ForgetActivity. A success body
 * containing the limit message of five texts per number shows that message, any other success says
 * the code was sent, and any failure says sending failed.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SmsCodeResponseHandler extends AsyncHttpResponseHandler {
	final ForgetActivity activity;
	SmsCodeResponseHandler(ForgetActivity activity){
	this.activity = activity;
	}
		@Override 
		public void onFailure(int statusCode, Header[] headers,
		byte[] responseBody, Throwable error) {
			Toast.makeText(activity.app, "验证码发送失败", Toast.LENGTH_SHORT).show();
		}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String msg = new String(responseBody);
		if(msg.contains("同一手机号验证码短信发送超出5条")){
			Toast.makeText(activity.app, "同一手机号验证码短信发送超出5条", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity.app, "验证码已发送", Toast.LENGTH_SHORT).show();
		}
	}
}
