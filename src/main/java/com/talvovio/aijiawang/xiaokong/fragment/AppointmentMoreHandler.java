/*
 * Handles the reply to AppointmentListFragment.loadMore by appending the returned rows to the
 * existing dataList and notifying the adapter. Earlier rows keep their indices. It relies on a
 * prior successful reload having set dataList and adapter, and every failure, 401 included, only
 * shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AppointmentMoreHandler extends AsyncHttpResponseHandler {
    final AppointmentListFragment fragment;

    AppointmentMoreHandler(AppointmentListFragment appointmentListFragment) {
        this.fragment = appointmentListFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        if(jsonObject.getString("result").equals("success")){
            this.fragment.dataList.addAll(jsonObject.getJSONArray("data"));
            this.fragment.adapter.notifyDataSetChanged();
        }else {
            this.fragment.toast("加载预约时，网络异常");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        this.fragment.toast("网络异常");
    }
}
