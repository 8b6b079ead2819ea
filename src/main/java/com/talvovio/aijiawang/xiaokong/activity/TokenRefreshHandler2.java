/*
 * Handles the token refresh response for MainActivity3. On "success" it builds an OAuthToken from
 * refreshToken, accressToken and expiration, stores it on the activity and the app, reloads the
 * home fragment and dismisses the progress dialog if there is one. On "fail" it clears the saved
 * password and restarts login in a new task. Any other result does nothing. HTTP failures get the
 * same 401 and network-error handling as the other handlers.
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

//传回新的token
class TokenRefreshHandler2 extends AsyncHttpResponseHandler {
    final MainActivity3 activity;

    TokenRefreshHandler2(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject jos = JSON.parseObject(new String(responseBody));
        if (jos.getString("result").equals("success")) {
            activity.appData = new OAuthToken(jos.getString("refreshToken"), jos.getString("accressToken"), jos.getString("expiration"));
            // Because the app object gets the token before getHomeInfo runs, any later call to
            // app.getAccessToken, such as the one in SaveFollowHandler, returns this new value.
            activity.app.setAccessToken(activity.appData);
            activity.homeFragment.getHomeInfo();//根据下载的token刷新主页
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();//刷新成功要停止progressDialog，这样就出现界面了。
            }
        } else if (jos.getString("result").equals("fail")) {
            System.out.println("refresh_token已过期 " + jos.toJSONString());
            Toast.makeText(activity.app, "refresh_token已过期，请退出重新登录", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(int
                                  statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        if (statusCode == 401) {
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);

        } else {
            Toast.makeText(activity.app, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

}
