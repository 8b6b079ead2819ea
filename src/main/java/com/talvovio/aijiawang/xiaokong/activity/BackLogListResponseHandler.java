/*
 * Handles a further page of the backlog list. On a "success" result it shows recordsTotal in the
 * title, appends the page's records to the existing dataArray and tells the current adapter to
 * redraw.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class BackLogListResponseHandler extends AsyncHttpResponseHandler {
    BackLogListResponseHandler(BackLog backLog) {

        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        System.out.println("add3:  " + result);
        JSONObject json = JSON.parseObject(result);

        if (json.getString("result").equals("success")) {
            backLog.titleView.setText(backLog.pendingLabel + ": " + json.getString("recordsTotal"));
            // This appends rather than replaces, so dataArray and adapter must already have been
            // set up by one of the default first-load handlers.
            backLog.dataArray.addAll(json.getJSONArray("data"));
            backLog.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        // Every failure, including a 401, only shows a toast here; the user is not sent to login.
        backLog.toast("获取审核或申请时网络异常");
    }

    final BackLog backLog;
}
