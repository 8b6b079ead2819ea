/*
 * Handles the reply to submitting a new order from AddDingGou. On a "success" result it first
 * posts a StatusMessage aimed at YuyueDetails when the order came from an appointment (a yuyueId
 * extra is set). It then branches on Transaction_Approve: without that permission, the new order
 * opens in DingGouDetails; with it, a refresh is broadcast, result 1 is set and the form finishes.
 * A non-success reply or a network error attaches a fresh NextStepClickListener so the user can
 * retry. An HTTP 401 clears the saved password and restarts at login.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class SubmitDingGouHandler extends AsyncHttpResponseHandler {
    final NextStepClickListener outer;

    SubmitDingGouHandler(NextStepClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSONObject.parseObject(new String(bytes));
        if (jsonObject.getString("result").equals("success")) {
            // TextUtils.isEmpty treats both a missing and an empty yuyueId as meaning there is no
            // source appointment.
            if (!TextUtils.isEmpty(outer.activity.getIntent().getExtras().getString("yuyueId"))) {
                EventBus.getDefault().post(new StatusMessage("销毁YuyueDetails", 49));
            }
            if (!outer.activity.app.getPermissions().contains("Transaction_Approve")) {
                String model = jsonObject.getString("model");
                Bundle bundle = new Bundle();
                bundle.putString("jsonObject", model);
                Intent intent = new Intent(outer.activity.app,
                        DingGouDetails.class);
                intent.putExtras(bundle);
                outer.activity.startActivityForResult(intent,
                        3);
            } else {
                EventBus.getDefault().post(new StatusMessage("refresh", 38));
                outer.activity.setResult(1);//通知列表刷新
                outer.activity.finish();
                if (!TextUtils.isEmpty(outer.activity.getIntent().getExtras().getString("houseinfo"))
                        && outer.activity.getIntent().getExtras() != null){
                    EventBus.getDefault().post(new StatusMessage("refresh", 1));
                    outer.activity.setResult(1);//通知列表刷新
                    outer.activity.finish();
                }
            }
        } else {
            // Unlike onFailure, this path shows no toast; it only makes the next button usable
            // again.
            outer.activity.nextButton.setOnClickListener(new NextStepClickListener(outer.activity));
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // bytes can be null on failure, for example when no response arrived, so it is checked
        // before printing.
        if (bytes != null) {
            System.out.println(new String(bytes));
        }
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
            outer.activity.toast("提交定购单时网络异常");

            outer.activity.nextButton.setOnClickListener(
                    new NextStepClickListener(outer.activity));
        }
    }
}
