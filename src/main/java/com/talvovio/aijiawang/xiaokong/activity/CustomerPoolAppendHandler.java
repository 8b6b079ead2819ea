/*
 * Handles the response for the next page of the customer pool. On a "success" result it appends
 * the returned data array to the activity's shared customers list and tells the current adapter to
 * redraw. Failures are ignored, so the list keeps what it already showed.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

//传回上拉后新增的我的客户列表
class CustomerPoolAppendHandler extends AsyncHttpResponseHandler {
    final RcmdCustomerPoolActivity activity;

    CustomerPoolAppendHandler(RcmdCustomerPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println("add:  " + new String(responseBody));
        JSONObject object = JSON.parseObject(new String(responseBody));
        if (object.getString("result").equals("success")) {
            activity.customers.addAll(object.getJSONArray("data"));//集合添加新增的记录
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int
                                  statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
    }
}
