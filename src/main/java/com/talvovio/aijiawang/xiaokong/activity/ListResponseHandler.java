/*
 * Handles a further page of customers for SearchBuilderActivity. On a "success" result the
 * returned rows are appended to the current list and its adapter is told to redraw. Any other
 * result shows the server's msg in a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

 class ListResponseHandler extends AsyncHttpResponseHandler{
     final SearchBuilderActivity activity;

     ListResponseHandler( SearchBuilderActivity  activity){
         this.activity =activity;
     }


    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println("add:  "+new String(bytes));
        JSONObject resultObj = JSON.parseObject(new String(bytes));
        if (resultObj.getString("result").equals("success")) {
            // Appending keeps earlier pages on screen. It requires customers and resultAdapter to
            // already exist from a first-page response, which builds the adapter around this same
            // array.
            activity.customers.addAll(resultObj.getJSONArray("data"));
            activity.resultAdapter.notifyDataSetChanged();
            return;
        }
        activity.toast("获取列表失败： "+resultObj.getString("msg"));
    }
    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Every HTTP failure, 401 included, only shows a toast here.
        activity.toast("网络异常");
    }
}
