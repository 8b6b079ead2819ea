/*
 * Appends a further page of recommended projects to AddRcmdProjectActivity. On a success result,
 * the data array is added to projectList and the adapter is told to redraw. Otherwise the server's
 * msg is shown, and any transport failure shows a network error.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RecommendListResponseHandler extends AsyncHttpResponseHandler {

    final AddRcmdProjectActivity activity;

    RecommendListResponseHandler(AddRcmdProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headerss, byte[] obj) {
        JSONObject json = JSON.parseObject(new String(obj));
        if (json.getString("result").equals("success")) {
            // Relies on projectList and projectAdapter already being set, as
            // ProjectListResponseHandler does on its success path.
            activity.projectList.addAll(json.getJSONArray("data"));
            activity.projectAdapter.notifyDataSetChanged();
        } else {
            activity.toast(json.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headerss, byte[] arg2, Throwable arg3) {
        activity.toast("网络异常");
    }
}
