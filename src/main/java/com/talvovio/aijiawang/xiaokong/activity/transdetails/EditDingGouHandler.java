/*
 * Handles the reply to saving an edited order from AddDingGou, reaching the activity through the
 * NextStepClickListener that sent the request. On a "success" result it returns the saved model's
 * id, with status Booked and request type trans, to the caller as result code 29, and then
 * finishes. On any other result or network failure it shows a toast and attaches a fresh
 * NextStepClickListener to the next button. An HTTP 401 instead clears the saved password and
 * restarts at login.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class EditDingGouHandler extends AsyncHttpResponseHandler {

    final NextStepClickListener outer;

    EditDingGouHandler(NextStepClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSONObject.parseObject(new String(bytes));
        if (jsonObject.getString("result").equals("success")) {
            outer.activity.toast("编辑成功");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("id", jsonObject.getJSONObject("model").getString("id"));
            bundle.putString("status", "Booked");
            bundle.putString("requestType", "trans");
            intent.putExtras(bundle);
            // Result code 29 and these extras go back to the activity that started AddDingGou for
            // a result.
            outer.activity.setResult(29, intent);
            outer.activity.finish();
        } else {
            outer.activity.toast("编辑失败");
            // Re-attaching the listener lets the user submit the edit again after a failed save.
            outer.activity.nextButton.setOnClickListener(new NextStepClickListener(outer.activity));
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i == 401) {
            outer.activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = outer.activity.preferences
                    .edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(
                    outer.activity.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            outer.activity.startActivity(intent);
        } else {
            outer.activity.toast("编辑定购单时网络异常");
            outer.activity.nextButton.setOnClickListener(
                    new NextStepClickListener(outer.activity));
        }
    }
}
