/*
 * Handles the reply to the signing submit posted by QianYueClickListener. On success, an edit
 * returns result 29 with the new id to the caller. A new submit may post a status event named by
 * SubmitType, then either opens QianYueDetails for users without Transaction_Approve, or posts a
 * refresh and finishes with result 1. On a non-success result or a non-401 failure it puts a new
 * QianYueClickListener on nextButton; a 401 clears the saved password and restarts at
 * LoginActivity.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class SubmitTransHandler extends AsyncHttpResponseHandler {

	final QianYueClickListener owner;
	SubmitTransHandler(QianYueClickListener qianYueClickListener) {
		owner = qianYueClickListener;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		if (jsonObject.getString("result").equals("success")) {
			//接收到成功返回后，判断是添加过来的还是编辑过来的
			if (owner.activity.getIntent().getExtras().getBoolean("bianji")) {
				owner.activity.toast("编辑成功");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", jsonObject.getJSONObject("model").getString("id"));
				// The edited signing is reported back with status Sign_Application_Pending and
				// requestType trans.
				bundle.putString("status", "Sign_Application_Pending");
				bundle.putString("requestType", "trans");
				intent.putExtras(bundle);
				owner.activity.setResult(29, intent);
				owner.activity.finish();
			}else {
				if (!TextUtils.isEmpty(owner.activity.getIntent().getExtras().getString("SubmitType"))) {
					// Only Booked_Signed and Appointment_Signed post an event, with codes 51 and
					// 50; other SubmitType values post nothing.
					switch (owner.activity.getIntent().getExtras().getString("SubmitType")) {
					case "Booked_Signed":
						EventBus.getDefault().post(new StatusMessage("Booked_Signed", 51));
						break;
					case "Appointment_Signed":
						EventBus.getDefault().post(new StatusMessage("Appointment_Signed", 50));
						break;
					}
				}
				//判断该员工是否有审批权限，没有就跳转到签约详情，有就返回后刷新
				if (!owner.activity.app.getPermissions().contains("Transaction_Approve")) {
					// The model goes on as raw JSON with value 1, and request code 3 lets this
					// activity receive QianYueDetails' result.
					String json = jsonObject.getString("model");
					Bundle bundle = new Bundle();
					bundle.putInt("value", 1);
					bundle.putString("jsonObject", json);
					Intent intent = new Intent(owner.activity.app, QianYueDetails.class);
					intent.putExtras(bundle);
					owner.activity.startActivityForResult(intent, 3);
				}else {
					EventBus.getDefault().post(new StatusMessage("refresh", 39));
	         owner.activity.setResult(1);
	         owner.activity.finish();
					// When the extras hold a non-empty houseinfo, refresh events with code 1 are
					// posted as well as the code 39 one.
					if (!TextUtils.isEmpty(owner.activity.getIntent().getExtras().getString("houseinfo"))) {
						if (owner.activity.getIntent().getExtras() != null) {
							EventBus.getDefault().post(new StatusMessage("refresh", 1));
			            owner.activity.setResult(1);
			            owner.activity.finish();
			         }
					}
					if (!TextUtils.isEmpty(owner.activity.getIntent().getExtras().getString("houseinfo"))) {
						if (owner.activity.getIntent().getExtras() != null) {
							EventBus.getDefault().post(new StatusMessage("refresh", 1));
			            owner.activity.setResult(1);
			            owner.activity.finish();
			         }
					}
				}
			}
		}else {
			//根据是编辑提交过来的还是添加提交过来的
			if (owner.activity.getIntent().getExtras().getBoolean("bianji")) {
				owner.activity.toast("编辑失败");
			}else {
				owner.activity.toast("提交失败");
			}
			owner.activity.nextButton.setOnClickListener(new QianYueClickListener(owner.activity));
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (statusCode == 401) {
			owner.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.activity.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent); 
		}else {
			owner.activity.toast("提交签约单时网络异常");
			owner.activity.nextButton.setOnClickListener(new QianYueClickListener(owner.activity));
		}
	}

}
