/*
 * Handles the response to a customer reload. On success it replaces the follow records kept by the
 * host BuilderDetail and asks the fragment to reload its list from them. On a 401 it treats the
 * session as expired, forgets the saved password and restarts at the login screen. Any other
 * failure only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.BuilderDetail;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Takes a reloaded customer, stores its "customerDetails" on BuilderDetail and redraws the
 * opportunity list.
 */
class CustomerRefreshHandler extends AsyncHttpResponseHandler {
	final BuilderOpportunityFragment fragment;

	CustomerRefreshHandler(BuilderOpportunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decodes the body with the platform's default charset.
		JSONObject customer = JSON.parseObject(new String(responseBody));
		((BuilderDetail) fragment.getActivity()).followRecords = customer.getJSONArray("customerDetails");
		// followRecords is written first, so loadData redraws from the new records and not from
		// the old ones.
		fragment.loadData();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A 401 means the server no longer accepts the session, so another retry here would not
		// help.
		if (statusCode == 401) {
			fragment.toast("连接已失效，请重新登录");
			SharedPreferences.Editor editor = fragment.preferences.edit();
			// In SharedPreferences, putting null is the same as removing the key, so the stored
			// password is gone after the commit.
			editor.putString("passWord", null);
			editor.commit();
			// CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to
			// the customer screens after the new login.
			Intent intent = new Intent(fragment.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			fragment.startActivity(intent);
		} else {
			fragment.toast("网络异常");
		}
	}
}
