package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the mortgage submission response. Success needs the body's "result" to be "success";
 * otherwise submit is enabled again.
 */
class MortgageSubmitHandler extends AsyncHttpResponseHandler {
	/**
	 * The listener gives access to the activity whose extras, submit button and preferences this
	 * handler uses.
	 */
	final FollowUpPayClickListener payClickListener;
	MortgageSubmitHandler(FollowUpPayClickListener payClickListener) {
		this.payClickListener = payClickListener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is printed before parsing, so a server reply that is not JSON still shows up in
		// the log.
		System.out.println("mortgage:"+new String(responseBody));
		JSONObject json=JSON.parseObject(new String(responseBody));//解析得到的字符串 形成json
		// A missing "result" counts as failure here, because the comparison starts from the
		// literal.
		if ("success".equals(json.getString("result"))) {
			payClickListener.activity.toast("编辑成功");
			// The same planid, capitialType and id extras go back to the caller as with
			// installments, plus the Mortgageway extra that only this handler returns.
			Bundle  datareposen=new Bundle();
			datareposen.putString("planid", payClickListener.activity.extras.getString("planid"));
			datareposen.putString("capitialType", payClickListener.activity.extras.getString("capitialType"));
			datareposen.putString("id", payClickListener.activity.extras.getString("id"));
			datareposen.putString("Mortgageway", payClickListener.activity.extras.getString("Mortgageway"));
			Intent intent=new Intent(payClickListener.activity,ZiJinDetailsdgActivity.class);
			intent.putExtras(datareposen);
			// Code 29 is the result code all three submit handlers use on success, so the caller
			// can handle them in one place.
			payClickListener.activity.setResult(29,intent);	
			payClickListener.activity.finish();
		} else {
			payClickListener.activity.toast("提交失败");
			payClickListener.activity.submitText.setEnabled(true);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// On a 401 the saved password is cleared and the login screen replaces the whole task, so
		// the user cannot return to this form without logging in again; submit stays disabled.
		if (statusCode == 401) {
			// 重新登录
			payClickListener.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor edit = payClickListener.activity.preferences.edit();
			edit.putString("passWord", null);
			edit.commit();
			Intent intent = new Intent(payClickListener.activity.app, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			payClickListener.activity.startActivity(intent);
		} else {
			// Other HTTP or network failures re-enable submit so the same data can be sent again.
			payClickListener.activity.submitText.setEnabled(true);
			payClickListener.activity.toast("网络异常");
		}
	}
}
