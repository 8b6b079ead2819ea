/*
 * Runs the first step of saving follow-up choices from the OpportItem screen. On a "success"
 * result it checks whether the screen's extras hold a serialized RequestParams. If they do, it
 * stamps today's date as followDate and posts the params to the FllowUp URL with a bearer token,
 * handing the outcome to FollowUpHandler. If not, it returns the id and chosen choice types with
 * result code 2 and closes. A 401 failure forces a fresh login.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

//传回跟进方式的添加结果
class SaveFollowHandler extends AsyncHttpResponseHandler {
    final OpportItem item;
    private final Intent resultIntent;
    /**
     * This raw ArrayList goes to putStringArrayListExtra, so its elements must be Strings for a
     * reader of the extra to get them back.
     */
    private final ArrayList choiceTypes;

    SaveFollowHandler(OpportItem item, Intent resultIntent, ArrayList choiceTypes) {
        this.item = item;
        this.resultIntent = resultIntent;
        this.choiceTypes = choiceTypes;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject object = JSON.parseObject(new String(responseBody));
            if (object.getString("result").equals("success")) {

                // Only followDate is added to the RequestParams taken from extras; every other
                // field is sent as the caller put it.
                if (item.extras.getSerializable("requestParams") != null) {
                    RequestParams params = (RequestParams) item.extras
                            .getSerializable("requestParams");
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    // The pattern gives a four-digit year, two-digit month and two-digit day
                    // joined by hyphens, taken in the device's default time zone.
                    String date = formatter.format(new Date());
                    params.put("followDate", date);
                    AsyncHttpClient client = new AsyncHttpClient();
                    // The header reads whatever access token the app object holds at this moment,
                    // so a token stored by TokenRefreshHandler2 is picked up.
                    client.addHeader("Authorization", "Bearer "
                            + item.app.getAccessToken()
                            .getAccess_token());
                    client.post(
                            item.getResources().getString(
                                    R.string.FllowUp),
                            params, new FollowUpHandler(this));
                } else {
                    resultIntent.putExtra("id",
                            item.extras.getString("id"));
                    resultIntent.putStringArrayListExtra("choicetype",
                            choiceTypes);
                    item.setResult(2, resultIntent);
                    item.onBackPressed();
                }
            } else {
                Toast.makeText(item.app, "客户信息保存未知异常", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(
            int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            item.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = item.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(item.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            item.startActivity(intent);
        } else {
            Toast.makeText(item.app, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
