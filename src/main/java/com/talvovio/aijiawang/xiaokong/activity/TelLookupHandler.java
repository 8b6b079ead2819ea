/*
 * Turns a message with what 1 into a GET request that looks up a customer by phone for the current
 * project, using the URL in the getCustomerBasicInfoByTel string resource. The reply goes to
 * CustomerExistsHandler, which holds this handler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 新增客户时通过电话首先进行查询判断
 */
class TelLookupHandler extends Handler {

    final AddBuilder builder;

    TelLookupHandler(AddBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                // For what 1, obj must be a Bundle holding the number under "tel"; any other what
                // value is ignored.
                params.put("tel", ((Bundle) msg.obj).getString("tel"));
                params.put("projectId", builder.app.getProject().getProjectid());
                client.get(
                    builder.getResources().getString(
                        R.string.getCustomerBasicInfoByTel), params,
                    new CustomerExistsHandler(this));

            }
                break;

            default:
                break;
        }
    }
}
