/*
 * Handles an appended-page response for FollowUpVisitorFragment by adding the returned data
 * records to visitorList and redrawing the adapter. visitorList and visitorAdapter must already
 * exist from an earlier load.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class VisitorPageAppendHandler extends AsyncHttpResponseHandler {
    final FollowUpVisitorFragment fragment;

    VisitorPageAppendHandler(FollowUpVisitorFragment followUpVisitorFragment) {
        this.fragment = followUpVisitorFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        fragment.responseText = new String(bytes);
        JSONObject customers = JSON.parseObject(fragment.responseText);
        // addAll keeps the records already shown, so pages pile up in the order their responses
        // arrive.
        fragment.visitorList.addAll(customers.getJSONArray("data"));
        fragment.visitorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
