/*
 * Handles the reply to the password update request sent by ForgetSubmitListener. Success shows a
 * toast and leaves the screen. Any failure shows a failure toast and puts a fresh
 * ForgetSubmitListener on the update button, which the click handler had detached.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UpdatePasswordHandler extends AsyncHttpResponseHandler {
    final ForgetSubmitListener clickListener;

    UpdatePasswordHandler(ForgetSubmitListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // 网络失败时可能没有响应体
        if (responseBody != null) {
            try {
                JSON.parseObject(new String(responseBody));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        Toast.makeText(clickListener.forgetActivity.context, "修改失败", Toast.LENGTH_SHORT).show();
        if (responseBody != null) {
            System.out.println(new String(responseBody));
        }

        // Reattaching the listener is what lets the user try again; without it the update button
        // stays inactive after a failure.
        clickListener.forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(clickListener.forgetActivity));

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject object = JSON.parseObject(new String(responseBody));
        System.out.println(object.toJSONString());
        // Only a "success" result counts, and any other value takes the failure path.
        if (object.getString("result").equals("success")) {
            clickListener.forgetActivity.toast("修改成功");
            // onBackPressed leaves ForgetActivity without reattaching the listener.
            clickListener.forgetActivity.onBackPressed();
        } else {
            clickListener.forgetActivity.toast("修改失败");
            clickListener.forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(clickListener.forgetActivity));
        }
    }
}
