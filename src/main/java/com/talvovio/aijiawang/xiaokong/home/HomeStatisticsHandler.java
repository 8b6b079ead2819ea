/*
 * Handles the home statistics response: on success it copies six count fields from the JSON body
 * into the fragment's text views, and on failure it either forces a new login or shows an error
 * toast.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class HomeStatisticsHandler extends AsyncHttpResponseHandler {
    final HomeFragment homeFragment;

    HomeStatisticsHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject object = JSON.parseObject(new String(responseBody));
        // Values are shown as the server's strings without conversion; a missing key gives null,
        // which a TextView shows as empty.
        homeFragment.firstCallText.setText(object.getString("firstCall"));
        homeFragment.firstVisitText.setText(object.getString("firstVisit"));
        homeFragment.againCallText.setText(object.getString("againCall"));
        homeFragment.againVisitText.setText(object.getString("againVisit"));
        homeFragment.myBuilderText.setText(object.getString("customerCount"));
        homeFragment.myPendingText.setText(object.getString("pending"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A 401 sets the stored password to null, which removes that preference, then starts
        // LoginActivity with NEW_TASK and CLEAR_TASK so the existing activity stack is cleared.
        if(statusCode==401){
            homeFragment.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = homeFragment.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            Intent intent = new Intent(homeFragment.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            homeFragment.startActivity(intent);
        }else {
            homeFragment.toast("获取首页几项数值时报错");
        }
    }
}
