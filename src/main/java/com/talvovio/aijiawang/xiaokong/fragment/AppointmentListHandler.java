/*
 * Handles the reply to AppointmentListFragment.reload. On a success result it replaces the
 * fragment's dataList, builds a fresh BuilderAdapter over it and records the total for paging.
 * Only then does it attach the item click and refresh listeners, so neither is active before the
 * first good load. A 401 failure clears the stored password and restarts at LoginActivity; other
 * failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AppointmentListHandler extends AsyncHttpResponseHandler {
    final AppointmentListFragment fragment;

    AppointmentListHandler(AppointmentListFragment appointmentListFragment) {
        this.fragment = appointmentListFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        // Any result other than success leaves the previous dataList and adapter untouched and
        // only shows a toast.
        if(jsonObject.getString("result").equals("success")){
            this.fragment.dataList = jsonObject.getJSONArray("data");
            // The adapter is rebuilt over the new array on each reload, and both listeners below
            // receive this handler so they can reach the fragment through it.
            fragment.adapter = new BuilderAdapter(fragment.app, 1, this.fragment.dataList, 0);
            fragment.listView.setAdapter(fragment.adapter);
            // recordsTotal becomes the total that pageInfo uses to tell whether more pages exist.
            fragment.pageInfo.setTotal(jsonObject.getIntValue("recordsTotal"));
            fragment.listView.setOnItemClickListener(new AppointmentItemClickListener(this));
            fragment.listView.setOnRefreshListener(new AppointmentRefreshListener(this));
        }else {
            fragment.toast("获取预约时，网络异常");
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A 401 reply clears the saved password, and commit writes it synchronously before the
        // next screen starts. CLEAR_TASK with NEW_TASK leaves LoginActivity as the only activity
        // in a new task.
        if(i==401){
            this.fragment.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            Intent intent = new Intent(fragment.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }else {
            fragment.toast("网络异常");
        }
    }
}
