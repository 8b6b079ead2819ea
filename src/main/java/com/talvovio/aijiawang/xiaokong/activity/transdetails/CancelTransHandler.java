/*
 * Handles the reply to a subscription or signing cancellation posted by CancelTransClickListener.
 * On success it posts EventBus StatusMessage events whose text and code depend on the extras'
 * choice and on whether the user holds Transaction_Approve. A non-success result only shows a
 * toast. A 401 clears the saved password and restarts at LoginActivity in a new, cleared task.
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

class CancelTransHandler extends AsyncHttpResponseHandler {

	final CancelTransClickListener owner;
	CancelTransHandler(CancelTransClickListener cancelTransClickListener) {
		owner = cancelTransClickListener;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSON.parseObject(new String(responseBody));
		// Only a result of exactly success proceeds; the model posted further down is read from
		// the same body.
		if (JSON.parseObject(new String(responseBody)).getString("result").equals("success")) {
			// Without the approve permission the form closes back to its details page, the status goes
			// to pending, and the model is posted under code 26 for that page.
			if (!owner.activity.app.getPermissions().contains("Transaction_Approve")) {
				// Choice 0 posts the Booking pending status and 1 the Sign pending status; any
				// other choice skips the finish and the toast but still posts the model event
				// below.
				switch (owner.activity.extras.getInt("choice")) {
				case 0:
					owner.activity.finish();
					owner.activity.toast("退定购成功");
					EventBus.getDefault().post(new StatusMessage("Booking_Cancel_Application_Pending", 41));
					break;
				case 1:
					owner.activity.finish();
					owner.activity.toast("退签约成功");
					EventBus.getDefault().post(new StatusMessage("Sign_Cancel_Application_Pending", 42));
					break;
				}
				EventBus.getDefault().post(new StatusMessage(JSON.parseObject(new String(responseBody)).getString("model"), 26));
			}else {
				// With the permission the cancellation is final: the Booking_Canceled or
				// Sign_Canceled event goes out, and the form then returns result 26 with the
				// pre_in and pre_out animation.
				switch (owner.activity.extras.getInt("choice")) {
				case 0:	//刷新订购状态为已退定购
					owner.activity.toast("退定购成功");
					EventBus.getDefault().post(new StatusMessage("Booking_Canceled", 47));
					break;
				case 1:	//刷新签约状态为已退签约
					EventBus.getDefault().post(new StatusMessage("Sign_Canceled", 48));
					owner.activity.toast("退签约成功");
					break;
				}
				owner.activity.setResult(26);
				owner.activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
				owner.activity.finish();
			}
		}else {
			owner.activity.toast("退款失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (statusCode == 401) {
			owner.activity.toast("连接已失效，请重新登录");
			// Writing null for passWord removes the stored password, so the login page starts
			// without it.
			SharedPreferences.Editor editor = owner.activity.preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			Intent intent = new Intent(owner.activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent); 
		}else {
			owner.activity.toast("退款时，发生异常");
		}
	}

}
