/*
 * Appends the "data" array of a builder list response to BuilderActivity's customers list and
 * refreshes its adapter. Earlier entries are kept, so each response adds to the list. A 401 clears
 * the stored password and sends the user to LoginActivity in a cleared task; other failures show a
 * network toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class BuilderListResponseHandler extends AsyncHttpResponseHandler {
    final BuilderActivity activity;
    BuilderListResponseHandler(BuilderActivity builderActivity) {
        activity=builderActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The raw response body is stored in the activity's headerTitle field before it is parsed.
        activity.headerTitle=new String(bytes);
        JSONObject jsonObject= JSON.parseObject(activity.headerTitle);

        activity.customers.addAll(jsonObject.getJSONArray("data"));
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if(i==401){
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor=activity.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            Intent intent=new Intent(activity.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        else{
            Toast.makeText(activity.app,"网络异常",Toast.LENGTH_SHORT).show();
        }
    }
}
