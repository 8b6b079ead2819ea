/*
 * Handles the reply to the signing-details load. On success it stores the parsed JSON in the
 * activity's detailJson, where the click listeners later read it, and renders it. A reply
 * containing a result key is treated as an error, and its msg is shown instead. A requestType of
 * approval or application selects showView2, any other value selects showView, and show() follows
 * either one.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class QianYueDetailsLoadHandler extends AsyncHttpResponseHandler {
    final QianYueDetails details;

    QianYueDetailsLoadHandler(QianYueDetails details) {
        super();
        this.details = details;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println("*****here*****" + new String(responseBody));
        details.detailJson = JSON.parseObject(new String(responseBody));
        if (!details.detailJson.containsKey("result")) {
            if (details.extras.getString("requestType").equals("approval")||details.extras.getString("requestType").equals("application")) {
                details.showView2(details.detailJson);
            } else {
                details.showView(details.detailJson);
            }
            details.show();
        } else {
            details.toast(details.detailJson.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // On network failure, the loading and operation areas are hidden, and the review area
        // R.id.shenghe is looked up, stored in approvalLayout and made visible.
        details.loadingLayout.setVisibility(View.GONE);
        details.operationLayout.setVisibility(View.GONE);
        details.approvalLayout= (LinearLayout) details.findViewById(R.id.shenghe);
        details.approvalLayout.setVisibility(View.VISIBLE);
        details.toast("获取签约详情时，网络异常");
    }
}
