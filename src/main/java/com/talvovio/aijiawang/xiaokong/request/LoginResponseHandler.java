/*
 * Handles the reply to the login POST and, on success, starts the user-info request that continues
 * the login chain. It writes the raw reply, the parsed reply and the new OAuthToken into the
 * owning LoginServiceImpl. It also stores the token on the application, so UserInfoResponseHandler
 * can reach all of these through owner. A non-success reply or a failed request posts a
 * StatusMessage with code 2004.
 */
package com.talvovio.aijiawang.xiaokong.request;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class LoginResponseHandler extends AsyncHttpResponseHandler {
    final LoginServiceImpl owner;
    private final String baseUrl;

    LoginResponseHandler(LoginServiceImpl owner, String baseurl) {
        this.owner = owner;
        baseUrl = baseurl;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        owner.responseJson = new String(responseBody);
        // Parsing happens before the try block, so only errors from reading fields or issuing the
        // next request reach the catch.
        owner.responseObject = JSON.parseObject(owner.responseJson);
        try {
            if (owner.responseObject.getString("result").equals("success")) {
                owner.accessToken = new OAuthToken(owner.responseObject.getString("refreshToken"), owner.responseObject.getString("accressToken"), owner.responseObject.getString("expiration"));
                owner.application.setAccessToken(owner.accessToken);
                // The token is appended to baseUrl with no separator, so baseUrl must already end
                // where the token belongs.
                String url = baseUrl + owner.responseObject.getString("accressToken");
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                client.get(url, new UserInfoResponseHandler(this));
            } else {
                EventBus.getDefault().post(new StatusMessage(owner.responseObject.getString("msg"), 2004));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.application, "登录失败", 100).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        EventBus.getDefault().post(new StatusMessage("网络异常", 2004));
    }


}
