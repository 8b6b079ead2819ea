/*
 * Starts the counselor-choosing flow: a click disables the sales-select row, then fetches the
 * current project's counselor list with the app's bearer token and hands the reply to
 * CounselorListResponseHandler2.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 请求顾问列表的点击监听器
 */
class CounselorListClickListener implements View.OnClickListener{

	final CustomerProjectActivity activity;
	
	CounselorListClickListener(CustomerProjectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Disabled so repeated taps cannot start parallel requests; the list handler, the
		// selection listener or the designate handler turn it back on.
		activity.salesSelectLayout.setEnabled(false);
		//加载顾问列表
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("Authorization", "Bearer "+activity.app.getAccessToken().getAccess_token());
		// The project id from the activity's extras is appended directly to the counselorList
		// resource URL.
		httpClient.get(activity.app.getResources().getString(R.string.counselorList)+activity.extras.getString("projectId"), new CounselorListResponseHandler2(this));
	}

}
