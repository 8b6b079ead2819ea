/*
 * Handles the server's reply to an approval POST sent by TransactionApproverImpl. When the reply's
 * result is success, it posts a StatusMessage on the default EventBus and shows a toast. The code
 * is 28 for a Reject decision and 27 otherwise. Any other result shows a failure toast instead. An
 * HTTP 401 gets its own toast and a StatusMessage with code 23133; other failures only show a
 * toast.
 */
package com.talvovio.aijiawang.xiaokong.request;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class ApproveResponseHandler extends AsyncHttpResponseHandler {
    final TransactionApproverImpl owner;
    /**
     * The decision that was submitted, used only to choose the event code.
     */
    private final String result;
    private final MyApplication application;

    ApproveResponseHandler(TransactionApproverImpl owner, String status,MyApplication app) {
        this.owner = owner;
        result = status;
        application = app;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject json = JSON.parseObject(new String(responseBody));
        if(json.getString("result").equals("success")){
            // Only the exact string Reject counts as rejection; for example "Approve" or "reject"
            // both post code 27.
            if(result.equals("Reject")){
                EventBus.getDefault().post(new StatusMessage("驳回", 28));
                Toast.makeText(application, "审核成功", Toast.LENGTH_SHORT).show();
            }else {
                EventBus.getDefault().post(new StatusMessage("通过", 27));
                Toast.makeText(application, "审核成功", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(application, "审核失败", Toast.LENGTH_SHORT).show();
        }
        System.out.println(new String(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            Toast.makeText(application, "token已过期，请重新登录", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new StatusMessage("连接已失效", 23133));
        } else {
            Toast.makeText(application, "审核时网络异常", Toast.LENGTH_SHORT).show();
            // The body can be null when no response arrived, so it is checked before printing.
            if (responseBody != null) {
                System.out.println(new String(responseBody));
            }
        }

    }
}
