/*
 * Receives the details request for a DingGouDetails screen, stores the parsed body in its
 * detailsJson and renders it. A reply without a result key is treated as the details: requestType
 * approval or application uses showView2, anything else uses showView, and show follows either
 * way. A reply carrying result is an error, and its msg is toasted. A network failure hides the
 * content and operation layouts and reveals the shenghe layout.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DingGouDetailsResponseHandler extends AsyncHttpResponseHandler{

    final DingGouDetails details2;

    DingGouDetailsResponseHandler(DingGouDetails details2){
        this.details2 = details2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        // detailsJson is stored before rendering, so the action buttons later read this same
        // object.
        this.details2.detailsJson = JSON.parseObject(new String(responseBody));
        if (!this.details2.detailsJson.containsKey("result")) {
            if (this.details2.extras.getString("requestType").equals("approval") || this.details2.extras.getString("requestType").equals("application")) {
                this.details2.showView2(this.details2.detailsJson);
            } else {
                this.details2.showView(this.details2.detailsJson);
            }
            this.details2.show();
        } else {
            this.details2.toast(this.details2.detailsJson.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        details2.contentLayout.setVisibility(View.GONE);
        details2.operationLayout.setVisibility(View.GONE);
        details2.shengheLayout = (LinearLayout) details2.findViewById(R.id.shenghe);
        details2.shengheLayout.setVisibility(View.VISIBLE);
        details2.toast("获取定购时网络异常");
    }
}
