package com.talvovio.aijiawang.xiaokong.popup;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Stores the counselor list that newArray later reads from rawJson.
 */
class CounselorResponseHandler extends AsyncHttpResponseHandler {
	
	final FilterPopup filterPopup;
	private final MyApplication application;

	CounselorResponseHandler(FilterPopup filterPopup, MyApplication application) {
		this.filterPopup = filterPopup;
		this.application = application;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		// newArray reads this field, so it must be set before the filter response is handled.
		filterPopup.rawJson = json;
		System.out.println(json);
		// This assignment can land after FilterDataResponseHandler's assignment and overwrite the
		// combined list with only the counselor entries.
		filterPopup.listArray = JSON.parseObject(json).getJSONArray("list");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The toast uses the application context, so it needs no live activity.
		Toast.makeText(application, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
