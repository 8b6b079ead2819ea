/*
 * Handles the reply to OrderListFragment.loadMore: on a success result the returned rows are
 * appended to dataList and the adapter is notified, so earlier rows keep their indices. Other
 * results and every failure, 401 included, only toast. A successful reload must already have set
 * dataList and adapter.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class OrderMoreHandler extends AsyncHttpResponseHandler {
    final OrderListFragment fragment;

    OrderMoreHandler(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        if(jsonObject.getString("result").equals("success")){
            this.fragment.dataList.addAll(jsonObject.getJSONArray("data"));
            this.fragment.adapter.notifyDataSetChanged();
        }else {
            this.fragment.toast("加载签约时，网络异常");
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        this.fragment.toast("网络异常");
    }
}
