/*
 * Handles the reply to the feedback POST: on success it shows the server's "message" field and
 * closes the screen, while on failure it shows a toast and the screen stays open.
 */
package com.talvovio.aijiawang.xiaokong.activity.shezhi;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FeedBackResponseHandler extends AsyncHttpResponseHandler {
    final FeedBack feedBack;

    FeedBackResponseHandler(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset; the toast reads the "message"
        // key.
        JSONObject result = JSON.parseObject(new String(bytes));
        Toast.makeText(feedBack.app, result.getString("message"), Toast.LENGTH_SHORT).show();
        feedBack.onBackPressed();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A 401 only shows a toast here; no stored data is cleared and no login screen is started.
        if (i == 401) {//重新登录
            Toast.makeText(feedBack.app, "连接已失效，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(feedBack.app, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
