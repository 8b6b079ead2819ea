/*
 * Sends a request to recommend the current customer for the current project: a click disables
 * fastFollowView and posts the customer and project ids from the activity's extras with the bearer
 * token; RecommendResponseHandler2 handles the reply.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 确定推荐的点击监听器
 */
class RecommendClickListener implements View.OnClickListener{

	final CustomerProjectActivity activity;
	
	RecommendClickListener(CustomerProjectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//请求推荐
		activity.fastFollowView.setEnabled(false);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("Authorization", "Bearer "+activity.app.getAccessToken().getAccess_token());
		String url = activity.getResources().getString(R.string.recommendCustomer);
		RequestParams requestParams = new RequestParams();
		requestParams.put("customerId", activity.extras.getString("customerId"));
		// The single project id is sent under the plural key projectIds.
		requestParams.put("projectIds", activity.extras.getString("projectId"));
		
		httpClient.post(url, requestParams, new RecommendResponseHandler2(RecommendClickListener.this));
	}

}
