/*
 * Adds the rows of a search reply to search.resultJson and redraws the adapter, leaving earlier
 * rows in place. A reply that is not "success" changes nothing. A failed request only shows a
 * toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SearchResultHandler extends AsyncHttpResponseHandler {
    final BackLogSearch search;

    SearchResultHandler(BackLogSearch search) {
        this.search = search;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject enterpriseJSON = JSON.parseObject(new String(responseBody));
        if (enterpriseJSON.getString("result").equals("success")) {
            search.resultJson.addAll(enterpriseJSON.getJSONArray("data"));
            search.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        search.toast("获取审核或申请时网络异常");
    }
}
