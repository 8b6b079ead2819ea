/*
 * Reports the reply to ModifyRejectClickListener's reject request and reaches the screen through
 * that listener's activity. A JSON body whose result is success toasts and finishes the activity.
 * Any other result enables approveText and rejectText again. A 401 failure removes the stored
 * password and opens LoginActivity in a cleared task, while other failures enable rejectText and
 * toast a network error.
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

class ModifyRejectResponseHandler extends AsyncHttpResponseHandler {
	final ModifyRejectClickListener owner;

	ModifyRejectResponseHandler(ModifyRejectClickListener arg0) {
		owner = arg0;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		 System.out.println( new String(arg2));
		JSONObject resultObject = JSON.parseObject( new String(arg2));
		// Only the exact string success closes the screen.
		if (resultObject.getString("result").equals("success")) {
			owner.activity.toast("编辑成功");
			owner.activity.finish();
		} else {
			// A failed result enables both actions again.
			owner.activity.approveText.setEnabled(true);
			owner.activity.rejectText.setEnabled(true);
			owner.activity.toast("提交请求失败");
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		if (arg0 == 401) {
			owner.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = owner.activity.preferences.edit();
			// Writing null removes the passWord key, and commit persists it before the login
			// screen opens.
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent);
		}
		else {
			owner.activity.rejectText.setEnabled(true);
			Toast.makeText(owner.activity, "网络错误", 100).show();
		}
	}

}
