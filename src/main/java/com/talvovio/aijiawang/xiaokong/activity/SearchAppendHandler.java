/*
 * Appends a further page of search results to search.resultJson and redraws the existing adapter.
 * Only a result of "success" changes the list. A failed request only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SearchAppendHandler extends AsyncHttpResponseHandler {
    final BackLogSearch search;

    SearchAppendHandler(BackLogSearch search) {
        this.search = search;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The raw reply is printed before parsing.
        System.out.println("add2:  " + new String(responseBody));
        JSONObject approvalJSON = JSON.parseObject(new String(responseBody));
        if (approvalJSON.getString("result").equals("success")) {
            search.resultJson.addAll(approvalJSON.getJSONArray("data"));
            search.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        search.toast("获取审核或申请时网络异常");
    }
}
