/*
 * Appends a further page of today's follow-up customers to the TodayFollowFragment list, writing
 * into that fragment's shared fields.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AppendTodayHandler extends AsyncHttpResponseHandler {
    final TodayFollowFragment fragment;

    AppendTodayHandler(TodayFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.responseText = new String(responseBody);
        JSONObject object = JSON.parseObject(fragment.responseText);


        // The rows join the same array LoadTodayHandler built the adapter over, so
        // notifyDataSetChanged alone shows them; that handler must have run first.
        fragment.dataArray.addAll(object.getJSONArray("data"));

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
