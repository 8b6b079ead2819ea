/*
 * Handles the first-page commission list response for CommisionActivity. On "success" it updates
 * the total bonus text when present, records the total item count in pageInfo, and replaces the
 * commissions array under a new adapter. It then installs a CommissionRefreshListener bound to the
 * same tab index, so pull gestures reload or page that tab. A non-success result shows the
 * server's msg; a 401 forces a re-login and other failures show a network toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.CommissionAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CommissionListResponseHandler extends AsyncHttpResponseHandler {
    final CommisionActivity activity;
    private final int tabIndex;
    CommissionListResponseHandler(CommisionActivity commisionActivity, int tabIndex) {
        activity=commisionActivity;
        this.tabIndex=tabIndex;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        JSONObject jsonObject = JSON.parseObject(new String(bytes));
        System.out.println("佣金：  " + jsonObject);
        if("success".equals(jsonObject.getString("result"))){

            // totalAmount is optional; when it is absent the previously shown total stays on
            // screen.
            if(jsonObject.getString("totalAmount")!=null){
                activity.totalBonusText.setText(jsonObject.getString("totalAmount"));
            }

            activity.pageInfo.setTotal(jsonObject.getIntValue("total"));
            // Replacing commissions here resets the array that CommissionMoreResponseHandler later
            // appends further pages to.
            activity.commissions=jsonObject.getJSONArray("data");
            activity.adapter = new CommissionAdapter(activity.commissions, activity.app);
            activity.listView.setAdapter(activity.adapter);
            activity.listView.setOnRefreshListener(new CommissionRefreshListener(this, tabIndex));
        }
        else{
            activity.toast("获取佣金列表失败: "+jsonObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        if(statusCode==401){
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor=activity.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            Intent intent=new Intent(activity.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        else{
            activity.toast("网络异常");
        }
    }
}
