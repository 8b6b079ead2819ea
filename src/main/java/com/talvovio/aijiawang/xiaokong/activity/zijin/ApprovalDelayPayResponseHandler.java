/*
 * Reports the reply to the reject request of ApprovalDelayPayClickListener2 and reaches the screen
 * through that listener's activity field. A JSON body whose result is success toasts and closes
 * the activity, and any other result enables both buttons again. A 401 failure drops the saved
 * password and opens LoginActivity in a fresh task. Other failures enable the buttons and show a
 * network error.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ApprovalDelayPayResponseHandler extends AsyncHttpResponseHandler {
	final ApprovalDelayPayClickListener2 owner;

	ApprovalDelayPayResponseHandler(ApprovalDelayPayClickListener2 arg0) {
		owner = arg0;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		System.out.println(new String(arg2));
		JSONObject resultObject = JSON.parseObject(new String(arg2));
		// Only the exact string success counts, so any other value takes the retry path.
		if (resultObject.getString("result").equals("success")) {
			owner.activity.toast("编辑成功");
			owner.activity.finish();
		} else {
			owner.activity.toast("发送请求失败");
			owner.activity.passButton.setEnabled(true);
			owner.activity.rejectButton.setEnabled(true);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		if (arg0 == 401) {
			owner.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.activity.preferences.edit();
			// SharedPreferences treats a null string as removing the key, and commit writes it
			// before the login screen starts.
			editor.putString("passWord", null);
			editor.commit();
			// NEW_TASK together with CLEAR_TASK clears the existing task, so Back cannot return to
			// this screen with the expired token.
			Intent intent = new Intent(owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent);
		}
		else {
			owner.activity.passButton.setEnabled(true);
			owner.activity.rejectButton.setEnabled(true);
			Toast.makeText(owner.activity, "网络错误", 100).show();
		}
	}

}
