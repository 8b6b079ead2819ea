/*
 * Handles the reply to the mark-read request. On success it sets "read" to true on the message
 * object taken from the list data and hides the two unread icons of the tapped row view. On
 * failure it only shows a toast and leaves both the data and the view as they were.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Marks a tapped application read in the list data and hides the row's unread markers.
 */
class ApplicationReadHandler extends AsyncHttpResponseHandler {
	final ApplicationListFragment fragment;
	private final JSONObject message;
	private final View itemView;

	ApplicationReadHandler(ApplicationListFragment fragment, JSONObject message, View itemView) {
		this.fragment = fragment;
		this.message = message;
		this.itemView = itemView;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		message.put("read", true);
		((ImageView) itemView.findViewById(R.id.pic)).setVisibility(View.GONE);
		((ImageView) itemView.findViewById(R.id.genjinPic)).setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		fragment.toast("网络异常");
	}
}
