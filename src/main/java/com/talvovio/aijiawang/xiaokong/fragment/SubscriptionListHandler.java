/*
 * Handles the reply to OrderListFragment.reload. On a success result it swaps in the new data
 * array, builds a BuilderAdapter with 3 as its second argument and stores recordsTotal for paging.
 * It then installs SubscriptionItemClickListener and SubscriptionRefreshListener, both given this
 * handler so they can reach the fragment. A 401 failure nulls the stored password and restarts at
 * LoginActivity in a fresh task; any other failure toasts.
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

class SubscriptionListHandler extends AsyncHttpResponseHandler {
    final OrderListFragment fragment;

    SubscriptionListHandler(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        // Both listeners are replaced on each successful reload, including one triggered by
        // pull-down. A non-success result keeps the old list and listeners.
        if(jsonObject.getString("result").equals("success")){
            this.fragment.dataList = jsonObject.getJSONArray("data");
            this.fragment.adapter = new BuilderAdapter(this.fragment.app, 3, this.fragment.dataList, 0);
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.pageInfo.setTotal(jsonObject.getIntValue("recordsTotal"));
            this.fragment.listView.setOnItemClickListener(new SubscriptionItemClickListener(this));
            this.fragment.listView.setOnRefreshListener(new SubscriptionRefreshListener(this));
        }else {
            fragment.toast("获取签约时，网络异常");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if(i==401){
            this.fragment.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            // CLEAR_TASK together with NEW_TASK starts LoginActivity as the root of a new task and
            // removes the existing activities, so Back does not return to this list.
            Intent intent = new Intent(fragment.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }else {
            fragment.toast("网络异常");
        }
    }
}
