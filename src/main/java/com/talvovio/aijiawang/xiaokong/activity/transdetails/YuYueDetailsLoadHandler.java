/*
 * Handles the reply to the appointment-details load. On success it keeps the parsed JSON in
 * detailJson and renders it, using showView2 for a requestType of approval or application and
 * showView otherwise, then calls show(). On failure it toasts and hides the loading, action and
 * scroll areas.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class YuYueDetailsLoadHandler extends AsyncHttpResponseHandler {
    final YuYueDetails appointment;

    YuYueDetailsLoadHandler(YuYueDetails appointment) {
        super();
        this.appointment =appointment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        appointment.detailJson = JSON.parseObject(new String(responseBody));
        // Any exception while rendering, such as a missing requestType extra, is caught here, so
        // show() is skipped and no message appears.
        try {
            if(appointment.extras.getString("requestType").equals("approval")||appointment.extras.getString("requestType").equals("application"))
                appointment.showView2(appointment.detailJson);
            else
                appointment.showView(appointment.detailJson);
            appointment.show();
        } catch (Exception e) {

        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        appointment.toast("网络异常");
        appointment.loadingLayout.setVisibility(View.GONE);
        appointment.actionLayout.setVisibility(View.GONE);
        appointment.scrollView.setVisibility(View.GONE);
    }
}
