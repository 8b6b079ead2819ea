/*
 * Handles list responses for a CapitalFragment. On success, the data array is appended to the
 * fragment's records and the adapter is notified. Because it appends, any reset of records has to
 * happen before the request is sent. A 401 failure clears the saved password and restarts at the
 * login screen with the task cleared. Other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ZiJinListResponseHandler extends AsyncHttpResponseHandler {
    final CapitalFragment fragment;
    ZiJinListResponseHandler(CapitalFragment capitalFragment) {
        this.fragment = capitalFragment;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // 解析获取到的预约列表数据
        String result = new String(responseBody);
        JSONObject res = JSON.parseObject(result);
        if (res.getString("result").equals("success")) {
            JSONArray data = res.getJSONArray("data");
            // 将查询到的新数据全部追加到records中
            fragment.records.addAll(data);
            // 刷新显示
            fragment.recordAdapter.notifyDataSetChanged();
        } else {
            fragment.toast("加载预约时，网络异常");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only 401 is treated as an expired session. Every other failure status takes the plain
        // toast branch.
        if (statusCode == 401) {
            fragment.toast("连接已失效，请重新登录");
            // 将原有的登录密码清除
            SharedPreferences.Editor editor = fragment.preferences.edit();
            // On Android, putting a null string into SharedPreferences removes the key, so the
            // saved password is gone.
            editor.putString("passWord", null);
            // commit writes synchronously, so the password is already cleared before the login
            // screen opens.
            editor.commit();
            // 重新打开登录页面并清除已打开过的页面
            Intent intent = new Intent(fragment.app, LoginActivity.class).setFlags
                    (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(intent);
        } else {
            fragment.toast("网络异常");
        }
    }
}
