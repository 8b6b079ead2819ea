/*
 * Handles the reply to the appointment create or edit post. A success result opens YuYueDetails
 * with the returned model when the user lacks the Transaction_Approve permission; otherwise it
 * closes the form with a result for the caller. Any other result, and any failure except a 401,
 * re-enables the operate button. A 401 clears the saved password and restarts at LoginActivity in
 * a new task.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class AppointmentSubmitHandler extends AsyncHttpResponseHandler {

	final AddYuYueClickListener owner;
	AppointmentSubmitHandler(AddYuYueClickListener addYuYueClickListener) {
		owner = addYuYueClickListener;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));	//转化为json格式
		// Only the exact string success counts; any other result goes to the error toast.
		if(jsonObject.getString("result").equals("success")){	//判断请求是否成功
			//判断是否有审批权限
			if (!owner.activity.app.getPermissions().contains("Transaction_Approve")) {	//没有
				// The model is passed on as a raw JSON string under jsonObject, and request code 2
				// lets this activity receive YuYueDetails' result.
				String json = jsonObject.getString("model");
				Bundle bundle = new Bundle();
				bundle.putString("jsonObject", json);
				Intent intent = new Intent(owner.activity.app, YuYueDetails.class);
				intent.putExtras(bundle);
				Toast.makeText(owner.activity, "成功", 1000).show();
				owner.activity.startActivityForResult(intent, 2);
			}else {	//有
				//判断操作是添加还是编辑
				if (owner.activity.details == null) {	//添加
					EventBus.getDefault().post(new StatusMessage("refresh", 37)); //发送刷新事件
	            owner.activity.setResult(1);	//将结果返回到跳转前的界面
	            owner.activity.finish();
				}else {	//编辑
					owner.activity.toast("编辑成功");
	             // When editing, the caller gets result 29 with the model's id, status Valid and
	             // requestType trans in the extras.
	             Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("id", jsonObject.getJSONObject("model").getString("id"));
					bundle.putString("status", "Valid");
					bundle.putString("requestType", "trans");
					intent.putExtras(bundle);
					owner.activity.setResult(29, intent);
					owner.activity.finish();
				}
			}
		}else {
			owner.activity.toast("提交预约时发生异常，请联系客服");
			owner.activity.operateButton.setEnabled(true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (statusCode == 401) {
			owner.activity.toast("连接已失效，请重新登录");
			// Writing null for passWord removes the saved password so login cannot reuse it, and
			// the flags clear the task so the form cannot be returned to.
			SharedPreferences.Editor editor = owner.activity.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent); 
		}else {
			owner.activity.operateButton.setEnabled(true);
			owner.activity.toast("网络异常");
		}
	}

}
