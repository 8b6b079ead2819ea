/*
 * Handles the server reply for an appended page of follow-up customers. On success it parses the
 * body and adds the "data" array to the fragment's list. On a 401 it clears the saved password and
 * restarts at the login screen; any other failure only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerListHandler extends AsyncHttpResponseHandler {
    final FollowUpTelFragment followUpFragment;

	CustomerListHandler(FollowUpTelFragment followuptelfragment) {
		followUpFragment = followuptelfragment;
	}

	@Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The raw body is also stored on the fragment; customers and customerAdapter must already
        // exist there, or this throws.
        followUpFragment.responseBody = new String(bytes);
        JSONObject temp = JSON
                .parseObject(followUpFragment.responseBody);
        // addAll appends, so each page adds to the entries already shown instead of replacing
        // them.
        followUpFragment.customers.addAll(temp.getJSONArray("data"));
        followUpFragment.customerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if (i==401) {
            followUpFragment.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = followUpFragment.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from
            // login cannot return to this screen.
            Intent intent = new Intent(followUpFragment.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            followUpFragment.startActivity(intent);
        }else {
            followUpFragment.toast("网络异常");
        }
    }
}
