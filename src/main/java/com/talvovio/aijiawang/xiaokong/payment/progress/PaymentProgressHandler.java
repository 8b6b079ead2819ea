/*
 * Turns the history response into list rows. A body whose "result" is "true" has its "list" array
 * shown in the fragment's historyList through a PayupHistoryAdapter. Any other result, or a
 * network failure, shows a toast instead.
 */
package com.talvovio.aijiawang.xiaokong.payment.progress;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.PayupHistoryAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class PaymentProgressHandler extends AsyncHttpResponseHandler {
	final PaymentProgressFragment fragment;
	PaymentProgressHandler(PaymentProgressFragment arg) {
		super();
		this.fragment=arg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		JSONObject result = JSON.parseObject(new String(responseBody));
		// Only the exact string "true" counts as success; a body without a "result" key throws
		// NullPointerException here.
		if (result.getString("result").equals("true")) {
			JSONArray May = result.getJSONArray("list");
			fragment.historyList.setAdapter(new PayupHistoryAdapter(
					fragment.app, May));
		} else {
			Toast.makeText(fragment.app, "未知错误", 100).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Fires on transport or HTTP errors; the list keeps whatever adapter it had.
		Toast.makeText(fragment.app, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
