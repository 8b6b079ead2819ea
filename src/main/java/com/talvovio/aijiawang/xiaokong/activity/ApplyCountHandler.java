/*
 * Parses a count reply and hands the whole JSON object to backLog.showValue, which decides what to
 * display from it. A failed request shows a toast and changes no state.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ApplyCountHandler extends AsyncHttpResponseHandler {
    final BackLog backLog;

    ApplyCountHandler(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        backLog.showValue(JSON.parseObject(new String(responseBody)));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        backLog.toast("获取交易申请数量时网络异常");
    }
}
