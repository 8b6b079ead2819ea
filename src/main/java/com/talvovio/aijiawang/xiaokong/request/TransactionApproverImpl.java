/*
 * Sends an approve or reject decision for one transaction as a form POST authorized with the
 * stored access token. It hands the submitted status to ApproveResponseHandler so the handler can
 * choose which event to post.
 */
package com.talvovio.aijiawang.xiaokong.request;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class TransactionApproverImpl implements TransactionApprover {
    @Override
    public void approveTransaction(MyApplication application,String transactionid,String status,String reason) {
        AsyncHttpClient client = new AsyncHttpClient();
        //添加token
        client.addHeader("Authorization", "Bearer " + application.getAccessToken().getAccess_token());
        //获取请求地址
        String requestUrl = application.getResources().getString(R.string.approveTransaction);
        //封装post请求参数params
        RequestParams params = new RequestParams();
        params.put("id", transactionid);
        params.put("result",status);
        if(reason != null){
            params.put("reason", reason);
        }
        params.put("platform", "ANDROID");
        System.out.println(params.toString());
        // 发送审核请求并加入处理handler
        client.post(requestUrl, params, new ApproveResponseHandler(this,status,application));
    }
}
