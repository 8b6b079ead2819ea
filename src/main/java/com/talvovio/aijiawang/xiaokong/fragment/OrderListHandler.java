/*
 * Handles a list reply for SubscriptionFragment. On a success result it replaces the fragment's
 * items, wraps them in a BuilderAdapter created with 2 as its second argument and records
 * recordsTotal for paging. It then attaches OrderItemClickListener and OrderRefreshListener, both
 * of which reach the fragment through this handler. A 401 failure nulls the saved password and
 * restarts at LoginActivity in a cleared task; other failures toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class OrderListHandler extends AsyncHttpResponseHandler {
    final SubscriptionFragment fragment;

    OrderListHandler(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        // Any result other than success keeps the previous items and adapter and only shows a
        // toast.
        if(jsonObject.getString("result").equals("success")){
            fragment.items = jsonObject.getJSONArray("data");
            fragment.adapter = new BuilderAdapter(fragment.app, 2, fragment.items, 0);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.pageInfo.setTotal(jsonObject.getIntValue("recordsTotal"));
            fragment.listView.setOnItemClickListener(new OrderItemClickListener(this));

            fragment.listView.setOnRefreshListener(new OrderRefreshListener(this));
        }else {
            fragment.toast("获取定购时，网络异常");
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Only status 401 forces a new login. editor.commit writes synchronously, so the password
        // is cleared before LoginActivity starts.
        if(i==401){
            fragment.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            Intent intent = new Intent(fragment.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }else {
            fragment.toast("网络异常");
        }
    }
}
