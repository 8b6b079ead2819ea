/*
 * Appends a further page of notifications to the list already on screen, writing straight into the
 * shared fields of NotificationFragment.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AppendNotificationHandler extends AsyncHttpResponseHandler {
    final NotificationFragment fragment;

    AppendNotificationHandler(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.responseText = new String(responseBody);
        JSONObject object = JSON.parseObject(fragment.responseText);
        // addAll extends the array the adapter was built over, so it needs the dataArray and
        // adapter that LoadNotificationHandler set up first.
        fragment.dataArray.addAll(object.getJSONArray("data"));

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
