/*
 * Handles the server reply to a one-time, deposit or reservation payment posted by
 * FollowUpPayClickListener. A "success" result returns the plan's ids with code 29 and closes the
 * activity. The detail screen put in the result intent depends on the capital type. Failed
 * requests either force a new login on 401 or re-enable submit.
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

class OncePaidSubmitHandler extends AsyncHttpResponseHandler {
	/**
	 * The listener gives access to the activity whose extras, submit button and preferences this
	 * handler uses.
	 */
	final FollowUpPayClickListener payClickListener;

	OncePaidSubmitHandler(FollowUpPayClickListener payClickListener) {
		this.payClickListener = payClickListener;
	} 
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println("123"+new String(responseBody));
		JSONObject json = JSON.parseObject(new String(responseBody));// 解析得到的字符串形成json
		// Unlike the installment and mortgage handlers, the comparison starts from this value, so
		// a reply with no "result" field throws here and is not reported as "提交失败".
		String va = json.getString("result");
		if (va.equals("success")) {
			payClickListener.activity.toast("编辑成功");
			Bundle datareposen = new Bundle();
			datareposen.putString("planid", payClickListener.activity.extras.getString("planid"));
			datareposen.putString("capitialType", payClickListener.activity.extras.getString("capitialType"));
			datareposen.putString("id", payClickListener.activity.extras.getString("id"));
			// The bundle echoes the planid, capitialType and id extras back, and "here" is always
			// 0 from this handler.
			datareposen.putInt("here", 0);
			// "一次性" and "定购金" return to ZiJinDetailsdgActivity and "预约金" to
			// ZiJinDeatailsyyActivity; these are the three types FollowUpPayClickListener sends to
			// this handler.
			if (payClickListener.activity.extras.getString("capitialType").equals("一次性")
					|| payClickListener.activity.extras.getString("capitialType").equals("定购金")) {
				Intent intent = new Intent(payClickListener.activity, ZiJinDetailsdgActivity.class);
				intent.putExtras(datareposen);
				payClickListener.activity.setResult(29, intent);
				payClickListener.activity.finish();
			} else if (payClickListener.activity.extras.getString("capitialType").equals("预约金")) {
				Intent intent = new Intent(payClickListener.activity, ZiJinDeatailsyyActivity.class);
				intent.putExtras(datareposen);
				payClickListener.activity.setResult(29, intent);
				payClickListener.activity.finish();
			}
		} else {
			payClickListener.activity.toast("提交失败");
			payClickListener.activity.submitText.setEnabled(true);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A 401 clears the stored password and starts LoginActivity in a new task that clears the
		// current one, leaving submit disabled.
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
			// Other failures re-enable submit and show a toast made from the application context
			// rather than through the activity's toast helper.
			payClickListener.activity.submitText.setEnabled(true);
			Toast toast = Toast.makeText(payClickListener.activity.app, "网络请求失败", 100);
			toast.show();
		}

	}
}
