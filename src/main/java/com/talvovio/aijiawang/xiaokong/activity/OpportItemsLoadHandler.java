/*
 * Follows the same success path as OpportItemsFallbackHandler: the body goes through
 * item.parseOpports, the result replaces item.opports, a new OpportAdapter is attached and
 * item.onclick() runs. Failures are ignored, so the list stays unchanged.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.talvovio.aijiawang.xiaokong.adapter.OpportAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

//传回所有商机数据与最新的数据
class OpportItemsLoadHandler extends AsyncHttpResponseHandler {
    final OpportItem item;

    OpportItemsLoadHandler(OpportItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        item.opports = item.parseOpports(responseBody);
        item.opportList.setAdapter(new OpportAdapter(item.opports, item.app, item.visitType));
        item.onclick();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
    }

}
