/*
 * Appends a further page of request items to backLog.dataArray and redraws the existing adapter,
 * so earlier rows stay in place. The title is refreshed from pendingLabel and recordsTotal each
 * time. A failed request only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AppendRequestListHandler extends AsyncHttpResponseHandler {
    final BackLog backLog;

    AppendRequestListHandler(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        JSONObject backlogJSON = JSON.parseObject(new String(responseBody));
        // A reply whose result is not "success" changes nothing on screen.
        if (backlogJSON.getString("result").equals("success")) {
            backLog.titleView.setText(backLog.pendingLabel + ": " + backlogJSON.getString("recordsTotal"));
            backLog.dataArray.addAll(backlogJSON.getJSONArray("data"));
            backLog.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        backLog.toast("获取审核或申请时网络异常");
    }
}
