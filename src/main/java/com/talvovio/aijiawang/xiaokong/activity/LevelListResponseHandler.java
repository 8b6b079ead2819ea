/*
 * On success, stores the response's list array on the details screen as followUpList and only then
 * makes the level row clickable, so the level popup opens with data in place. Any failure only
 * shows a network error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LevelListResponseHandler extends AsyncHttpResponseHandler {
	final FollowUpDetailsActivity activity;
	LevelListResponseHandler(FollowUpDetailsActivity activity){
		this.activity = activity;
	}
	public void onSuccess(int statusCode, Header[] headers,
	byte[] responseBody) {
	// The body is decoded with the platform default charset.
	String result = new String(responseBody);
	JSONObject object = JSON.parseObject(result);
	activity.followUpList = object.getJSONArray("list");
	activity.levelLayout.setOnClickListener(new DetailsClickListener(activity));
	}
	@Override 
	public void onFailure(int statusCode, Header[] headers,
	byte[] responseBody, Throwable error) {
		Toast.makeText(activity.app, "网络异常", Toast.LENGTH_SHORT).show();
	};
}
