/*
 * On success, stores the response's list array on the details screen as opportunityList and only
 * then makes the follow-up type row clickable, so the type popup opens with data in place. Any
 * failure only shows a network error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MethodListResponseHandler extends AsyncHttpResponseHandler {
	final FollowUpDetailsActivity activity;
	MethodListResponseHandler(FollowUpDetailsActivity activity){
		this.activity = activity;
	}
	public void onSuccess(int statusCode, Header[] headers,
	byte[] responseBody) {
	// The body is decoded with the platform default charset.
	String result = new String(responseBody);
	JSONObject object = JSON.parseObject(result);
	activity.opportunityList = object.getJSONArray("list");
	activity.typeLayout.setOnClickListener(new DetailsClickListener(activity));
	}
	@Override 
	public void onFailure(int statusCode, Header[] headers,
	byte[] responseBody, Throwable error) {
		Toast.makeText(activity.app, "网络异常", Toast.LENGTH_SHORT).show();
	};
}
