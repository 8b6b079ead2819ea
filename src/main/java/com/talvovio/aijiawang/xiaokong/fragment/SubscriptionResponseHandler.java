/*
 * Handles the response to SubscriptionFragment.loadMore. It parses the body as a JSON object; when
 * "result" is "success" it appends the "data" array to the fragment's items and notifies the
 * adapter, and otherwise it shows an error toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SubscriptionResponseHandler extends AsyncHttpResponseHandler {
    final SubscriptionFragment fragment;

    SubscriptionResponseHandler(SubscriptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // new String(bytes) decodes the body with the platform's default charset.
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        // A body without a "result" field makes getString return null, and the equals call then
        // throws.
        if (jsonObject.getString("result").equals("success")) {
            // The new rows are appended after the existing ones without removing duplicates; a
            // missing "data" array would make addAll throw.
            fragment.items.addAll(jsonObject.getJSONArray("data"));
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.toast("加载定购时，网络异常");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Transport failures only show a toast; items stays unchanged.
        fragment.toast("网络异常");
    }
}
