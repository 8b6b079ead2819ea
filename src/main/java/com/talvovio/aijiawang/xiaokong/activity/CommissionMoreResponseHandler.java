/*
 * Handles a next-page commission response by appending its "data" entries to the activity's
 * existing commissions array and notifying the current adapter, which
 * CommissionListResponseHandler must already have set. A non-success result shows the server's
 * msg; any HTTP failure, including 401, only shows a network toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CommissionMoreResponseHandler extends AsyncHttpResponseHandler{
    final CommisionActivity activity;
    CommissionMoreResponseHandler(CommisionActivity commisionActivity) {
        activity=commisionActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println("add:  " + new String(bytes));
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        if (jsonObject.getString("result").equals("success")) {
            activity.commissions.addAll(jsonObject.getJSONArray("data"));
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.toast(jsonObject.getString("msg"));
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.toast("网络异常");
    }
}
