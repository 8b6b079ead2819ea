/*
 * Handles the server's reply to a cancellation request made from the YuYueDetails screen. On a
 * "success" result it branches on the Transaction_Approve permission. Without that permission the
 * screen stays open, the cancel layout is hidden, and the cancel button is relabelled "撤销"
 * (revoke) and wired to CancelClickListener. With the permission, a Canceled status is broadcast
 * and the screen closes. An HTTP 401 clears the saved password and restarts at the login screen.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class CancelOrderHandler extends AsyncHttpResponseHandler {

    final YuYueDetails details;

    CancelOrderHandler(YuYueDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // A result other than "success" changes nothing on screen and shows no toast.
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        if (jsonObject.getString("result").equals("success")) {
            if (!details.app.getPermissions().contains("Transaction_Approve")) {
                details.cancelLayout.setVisibility(View.GONE);
                details.cancelButton.setText("撤销");
                EventBus.getDefault().post(new StatusMessage("Cancel_Pending", 40));
                // The new listener keeps this handler, so its confirmation dialog can later reach
                // the details activity.
                details.cancelButton.setOnClickListener(new CancelClickListener(this));
            } else {
                EventBus.getDefault().post(new StatusMessage("Canceled", 46));
                details.onBackPressed();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            details.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = details.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            // NEW_TASK together with CLEAR_TASK discards the current activity stack, so pressing
            // back from login cannot return here.
            Intent intent = new Intent(details.app, LoginActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            details.startActivity(intent);
        } else {
            details.toast("取消预约单时异常");
        }
    }
}
