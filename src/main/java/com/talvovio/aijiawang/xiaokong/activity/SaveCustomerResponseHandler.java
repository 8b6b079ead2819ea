/*
 * Handles the server reply to the save-customer POST sent by SubmitClickListener2, reaching the
 * activity through that listener's activity field. A JSON "result" of "success" shows the server
 * message and leaves the screen, with a result code chosen by the intent extras. Any other result,
 * or a network error, shows a toast and turns the submit button back on so the user can retry. A
 * 401 status clears the stored password and opens the login screen in a fresh task.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class SaveCustomerResponseHandler extends AsyncHttpResponseHandler {
    final SubmitClickListener2 submitListener;

    SaveCustomerResponseHandler(SubmitClickListener2 listener) {
        submitListener = listener;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset and parsed as one JSON object.
        JSONObject result = JSON.parseObject(new String(bytes));
        // Only the exact string "success" counts; any other value takes the failure branch.
        if (result.getString("result").equals("success")) {
            submitListener.activity.toast(result.getString("msg"));
            // The "bianji" extra marks edit mode, which returns result code 114.
            if (submitListener.activity.intentExtras != null && submitListener.activity.intentExtras.getBoolean("bianji", false)) {
                submitListener.activity.setResult(114);
                submitListener.activity.onBackPressed();
            } else {
                // With the "add" extra the screen returns result code 159; in every non-edit case
                // an addBuilder StatusMessage with 144 is then posted before going back.
                if (submitListener.activity.intentExtras != null && submitListener.activity.intentExtras.getBoolean("add", false)) {
                    submitListener.activity.setResult(159);
                    submitListener.activity.onBackPressed();
                }
                EventBus.getDefault().post(new StatusMessage("addBuilder", 144));
                submitListener.activity.onBackPressed();
            }
        } else {
            submitListener.activity.toast("添加客户信息失败: " + result.getString("msg"));
            // The submit button was disabled in onClick, so it must be re-enabled here or the form
            // stays locked.
            submitListener.activity.fastFollowText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            submitListener.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = submitListener.activity.preferences.edit();
            // commit writes the change synchronously before the login screen starts.
            editor.putString("passWord", null);
            editor.commit();
            // NEW_TASK together with CLEAR_TASK removes the existing back stack, so login becomes
            // the only screen; the submit button is not re-enabled on this path.
            Intent intentLogin = new Intent(submitListener.activity.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            submitListener.activity.startActivity(intentLogin);
        } else {
            submitListener.activity.toast("网络异常");
            submitListener.activity.fastFollowText.setEnabled(true);
        }
    }
}
