/*
 * Loads opportunity data through OpportItem.parseOpports, sets a fresh OpportAdapter with the
 * screen's visitType and calls item.onclick(). Unlike OpportItemsLoadHandler, it shows a toast on
 * any failure asking the user to contact support.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.adapter.OpportAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class OpportItemsFallbackHandler extends AsyncHttpResponseHandler {
    final OpportItem item;

    OpportItemsFallbackHandler(OpportItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        item.opports = item.parseOpports(responseBody);
        item.opportList.setAdapter(new OpportAdapter(item.opports, item.app, item.visitType));
        item.onclick();
    }

    @Override
    public void onFailure(
            int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(item.app, "未知异常，请联系客服", Toast.LENGTH_SHORT).show();
    }
}
