/*
 * Handles the token refresh reply for MainActivity2. A "success" result builds a new OAuthToken,
 * stores it on the activity and the app, then reloads home info and closes any progress dialog. A
 * "fail" result, or an HTTP 401, sets the saved password to null and restarts at LoginActivity in
 * a fresh task. Other HTTP failures only show a network error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class TokenResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity2 mainActivity2;

    TokenResponseHandler(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject response = JSON.parseObject(new String(responseBody));

        // Any result other than "success" or "fail" changes nothing.
        if (response.getString("result").equals("success")) {

            // The constructor takes the refresh token, then the access token read from the
            // "accressToken" key, then the expiration.
            mainActivity2.user = new OAuthToken(response.getString("refreshToken"), response.getString("accressToken"), response.getString("expiration"));

            // The app gets the new token before the home reload is started.
            mainActivity2.app.setAccessToken(mainActivity2.user);

            mainActivity2.homeFragment.getHomeInfo();

            // progressDialog can be null, so it is dismissed only when set.
            if (mainActivity2.progressDialog != null) {
                mainActivity2.progressDialog.dismiss();
            }

        } else if (response.getString("result").equals("fail")) {
            System.out.println("refresh_token已过期 " + response.toJSONString());
            Toast toast = Toast.makeText(mainActivity2.app, "refresh_token已过期，请退出重新登录", Toast.LENGTH_SHORT);
            toast.show();

            //删除本地密码设置为null
            SharedPreferences.Editor editor = mainActivity2.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();

            // NEW_TASK with CLEAR_TASK drops the existing back stack, so pressing back on the
            // login screen does not return here.
            Intent i = new Intent(mainActivity2.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainActivity2.startActivity(i);

        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        if (statusCode == 401) {
            mainActivity2.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = mainActivity2.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(mainActivity2.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainActivity2.startActivity(intent);
        } else {
            Toast.makeText(mainActivity2.app, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
