/*
 * Loads a follow-up history list for the activity reached through a
 * ReservationDetailsResponseHandler. When the reply's "result" is "true", the "list" array is
 * wrapped in a PayupHistoryAdapter, stored on the activity and set on followHistoryList. Any other
 * result only prints "failed" to stdout.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.PayupHistoryAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class PaymentProgressHandler extends AsyncHttpResponseHandler {
    final ReservationDetailsResponseHandler detailsHandler;

    PaymentProgressHandler(ReservationDetailsResponseHandler detailsHandler) {
        this.detailsHandler = detailsHandler;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        System.out.println(new String(arg2));
        JSONObject getLogJson = JSON.parseObject(new String(arg2));
        // "result" must be present, because equals is called on it directly.
        if (getLogJson.getString("result").equals("true")) {
            JSONArray historyList = getLogJson.getJSONArray("list");
            detailsHandler.activity.followHistoryAdapter = new PayupHistoryAdapter(detailsHandler.activity.app, historyList);
            detailsHandler.activity.followHistoryList.setAdapter(detailsHandler.activity.followHistoryAdapter);
        } else {
            System.out.print("failed");
        }
        // Runs for either result, so the activity's listeners are bound whenever the request gets
        // a reply; a network failure only shows a toast.
        this.detailsHandler.activity.bindListeners();
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
            Throwable arg3) {
        Toast.makeText(this.detailsHandler.activity,"付款进度加载失败",100).show();
    }
}
