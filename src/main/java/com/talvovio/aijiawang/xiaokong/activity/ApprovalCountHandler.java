/*
 * Parses an approval-count reply and passes the whole JSON object to backLog.showValue for
 * display. On failure it only shows a toast naming the approval count.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ApprovalCountHandler extends AsyncHttpResponseHandler {
    final BackLog backLog;

    ApprovalCountHandler(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        backLog.showValue(JSON.parseObject(new String(responseBody)));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        backLog.toast("获取交易审批数量时网络异常");
    }
}
