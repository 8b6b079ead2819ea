/*
 * Stores the parsed JSON body of a successful response in the activity's planData field, while a
 * failure leaves planData unchanged and shows nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DetailsResponseHandler extends AsyncHttpResponseHandler {
	final ZijinDetailsActivity activity;
	
	DetailsResponseHandler(ZijinDetailsActivity arg0) {
		activity = arg0;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		System.out.println(new String(arg2));
		// planData is set only when this callback runs, after the request returns.
		activity.planData = JSON.parseObject(new String(arg2));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		
	}

}
