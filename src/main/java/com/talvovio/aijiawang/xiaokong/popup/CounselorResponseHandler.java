/*
 * Handles the counselor-list reply that FilterPopup requests first when the user holds the project
 * permission. It stores the reply text and its "list" array on the popup, then starts the
 * filter-data request with the client, parameters and voice code it was built with, so the two
 * requests run one after the other.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

class CounselorResponseHandler extends AsyncHttpResponseHandler {
	
	final FilterPopup filterPopup;
	private final MyApplication application;
	private final AsyncHttpClient httpClient;
	private final RequestParams params;
	/**
	 * Voice code chosen from the typed name. loadFilterList sends the filter request only when it
	 * is not 2; otherwise listArray keeps the counselor list.
	 */
	private final int voice;

	CounselorResponseHandler(FilterPopup filterPopup, MyApplication application,
			AsyncHttpClient httpClient, RequestParams params, int voice) {
		this.filterPopup = filterPopup;
		this.application = application;
		this.httpClient = httpClient;
		this.params = params;
		this.voice = voice;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		// newArray reads this field, so it is set before the filter request is sent.
		filterPopup.rawJson = json;
		System.out.println(json);
		// Replaced by the combined list when the filter response arrives.
		filterPopup.listArray = JSON.parseObject(json).getJSONArray("list");
		filterPopup.loadFilterList(application, httpClient, params, voice);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(application, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
