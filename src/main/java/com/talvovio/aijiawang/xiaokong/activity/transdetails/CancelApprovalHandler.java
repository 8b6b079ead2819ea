/*
 * Handles the server reply to a cancel request raised through CancelTransClickListener, acting on
 * the owning activity reached via owner.activity. A reply whose JSON "result" is "success" shows a
 * toast, posts StatusMessage events on the default EventBus and closes the activity with the
 * pre_in/pre_out transition. Which events are posted depends on whether the app's permission set
 * holds "Transaction_Approve". A 401 failure logs the user out; any other failure only shows a
 * toast.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class CancelApprovalHandler extends AsyncHttpResponseHandler {

     final CancelTransClickListener owner;

     CancelApprovalHandler(CancelTransClickListener owner)
     {

        this.owner = owner;
     }

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		

		// Any "result" value other than "success" counts as failure and keeps the activity open.
		if (JSON.parseObject(new String(responseBody)).getString("result").equals("success")) {
			// Without the approve permission, two events are posted: "Cancel_Pending" with code
			// 40, then the reply's "model" string with code 26.
			if (!(owner.activity.app.getPermissions().contains("Transaction_Approve"))) {
				owner.activity.toast("退预约成功");
				EventBus.getDefault().post(new StatusMessage("Cancel_Pending", 40));
				EventBus.getDefault().post(
						new StatusMessage((JSON
								.parseObject(new String(responseBody)).getString("model")),
								26));
				owner.activity.overridePendingTransition(R.anim.pre_in,
						R.anim.pre_out);
				owner.activity.finish();
			} else {
				EventBus.getDefault().post(new StatusMessage("Canceled", 46));
				owner.activity.toast("退预约成功");
				// With the approve permission, the caller instead gets result code 26 from
				// setResult, plus a single "Canceled" event with code 46.
				owner.activity.setResult(26);
				owner.activity.overridePendingTransition(R.anim.pre_in,
						R.anim.pre_out);
				owner.activity.finish();
			}
		} else {
			owner.activity.toast("退款失败");
		}

	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// On 401, the saved "passWord" preference is set to null so the stored password is not
		// reused.
		if (statusCode == 401) {
			owner.activity.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor2 = owner.activity.preferences.edit();
			editor2.putString("passWord", null);
			editor2.commit();
			// CLEAR_TASK with NEW_TASK drops the whole back stack, so LoginActivity becomes the
			// only screen.
			Intent intent = new Intent(owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.activity.startActivity(intent);
		}else{
			owner.activity.toast("网络异常");
		}

	}
	
}
