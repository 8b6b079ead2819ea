/*
 * Loads the first page of the customer pool and sets the list up for paging. A "success" response
 * sets the paging total and page size, replaces the activity's customers array, builds a new
 * CustomerAdapter over it and installs a CustomerPoolRefreshListener carrying the same kind and
 * keyword, so later pulls repeat this query. A 401 failure clears the saved password and restarts
 * at LoginActivity in a new task; other failures toast a network error.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

//传回我的客户列表
class CustomerPoolLoadHandler extends AsyncHttpResponseHandler {
    final RcmdCustomerPoolActivity activity;
    /**
     * kind and keyword are kept only to hand on to the refresh listener, so later pages use the
     * same filter.
     */
    private final int kind;
    private final String keyword;

    CustomerPoolLoadHandler(RcmdCustomerPoolActivity activity, int kind, String keyword) {
        this.activity = activity;

        this.kind = kind;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        JSONObject object = JSON.parseObject(new String(responseBody));
        if (object.getString("result").equals("success")) {
            activity.paging.setTotal(object.getIntValue("total"));//总记录数
            activity.paging.setSize(activity.pageSize);
            activity.customers = object.getJSONArray("data");//记录集合
            activity.adapter = new CustomerAdapter(activity.app, activity.customers);
            activity.customerList.setAdapter(activity.adapter);
            activity.customerList.setOnRefreshListener(new CustomerPoolRefreshListener(this, kind, keyword));
        } else {
            activity.toast("获取项目列表失败: " + object.getString("msg"));
        }
    }

    @Override
    public void onFailure(int
                                  statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Clearing passWord before launching LoginActivity with NEW_TASK and CLEAR_TASK drops the
        // existing back stack, so this screen is not returned to without a new login.
        if (statusCode == 401) {
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(activity.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);

        } else {
            activity.toast("网络异常");
        }
    }
}
