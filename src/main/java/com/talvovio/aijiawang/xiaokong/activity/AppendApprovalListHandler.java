/*
 * Handles the reply to a request for a further page of approval items and adds it to the list
 * already on screen, keeping the current adapter. On success it updates the title to the current
 * label plus the server's recordsTotal, appends the returned data array to backLog.dataArray and
 * asks the adapter to redraw. On failure it only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AppendApprovalListHandler extends AsyncHttpResponseHandler {
    final BackLog backLog;

    AppendApprovalListHandler(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println("add2:  " + new String(responseBody));
        JSONObject backlogJSON = JSON.parseObject(new String(responseBody));
        // Only a result of "success" touches the view; any other result leaves the title and list
        // as they were.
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
