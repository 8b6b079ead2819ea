/*
 * Fills MainActivity's call and visit counters from the home info response; on failure it either
 * sends the user back to login or shows a network error.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class HomeInfoResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity mainActivity;

    HomeInfoResponseHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String result = new String(responseBody);
        // The body is read as a JSON object, and its "Call" and "Visit" strings go straight into
        // the two text views.
        JSONObject jsonObject = JSON.parseObject(result);
        mainActivity.telCountText.setText(jsonObject.getString("Call"));
        mainActivity.visCountText.setText(jsonObject.getString("Visit"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


        // A 401 sets the saved password to null and starts LoginActivity with flags that clear the
        // existing task, so back cannot return here; any other failure only shows a network error
        // toast.
        if (statusCode == 401) {
            mainActivity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = mainActivity.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(mainActivity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainActivity.startActivity(intent);
        } else {
            Toast.makeText(mainActivity.app, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
