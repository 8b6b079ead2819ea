/*
 * Parses a fund application count reply and passes the whole JSON object to backLog.showValue. On
 * failure it shows a toast naming the fund application count and changes nothing else.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FundApplyCountDisplayHandler extends AsyncHttpResponseHandler {
    final BackLog backLog;

    FundApplyCountDisplayHandler(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        backLog.showValue(JSON.parseObject(new String(responseBody)));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        backLog.toast("获取资金申请数量时网络异常");
    }
}
