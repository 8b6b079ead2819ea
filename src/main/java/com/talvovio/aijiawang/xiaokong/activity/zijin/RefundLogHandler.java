/*
 * Shows a refund record's history once RefundDetailsHandler has loaded the record. Its field named
 * activity holds that handler, so the screen is reached as activity.activity. When the reply's
 * "result" is "true", its "list" is wrapped in a PayupHistoryAdapter, stored on the screen and set
 * on followHistoryList; any other result is only printed.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.PayupHistoryAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RefundLogHandler extends AsyncHttpResponseHandler {
    RefundLogHandler(RefundDetailsHandler activity) {
        this.activity = activity;
    }

    final RefundDetailsHandler activity;

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        System.out.println(new String(arg2));
        JSONObject getLogJson = JSON.parseObject(new String(arg2));
        if (getLogJson.getString("result").equals("true")) {
            JSONArray actionList = getLogJson.getJSONArray("list");
            activity.activity.historyAdapter = new PayupHistoryAdapter(activity.activity.app,
                    actionList);
            activity.activity.followHistoryList
                    .setAdapter(activity.activity.historyAdapter);
        } else {
            System.out.print("failed");
        }
        // Runs for either result, so click listeners are bound whenever the request gets a reply;
        // a network failure only shows a toast and leaves them unbound.
        this.activity.activity.bindClickListeners();
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
            Throwable arg3) {
        Toast.makeText(activity.activity,"退款进度加载失败",100).show();
    }
}
