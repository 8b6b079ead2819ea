/*
 * Reacts to a row picked in the counselor picker. Row 0 (the 随机分配 entry) sends nothing and only
 * re-enables the sales-select row. Any other row posts the project id, customer id and chosen
 * counselor id to the designateCounselor URL, and DesignateCounselorResponseHandler receives the
 * picked name to show once the server answers.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 顾问列表中选择置业顾问时的事件
 */
class CounselorSelectListener2 implements OnOptionsSelectListener{

	final CounselorListResponseHandler2 owner;
	private final JSONArray counselors;
	
	CounselorSelectListener2(CounselorListResponseHandler2 owner, JSONArray counselors){
		this.owner = owner;
		this.counselors = counselors;
	}
	
	@Override
	public void onOptionsSelect(int option0, int option1, int option2) {
		
		// Row 0 is the fixed first entry, so no server call is made.
		if (option0==0) {
			owner.owner.activity.salesSelectLayout.setEnabled(true);
		}else {
			
			// The display name is kept so the reply handler can show it and put it in the sales
			// name view.
			String itemString = owner.owner.activity.options.get(option0);
			//更换顾问
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.addHeader("Authorization", "Bearer "+owner.owner.activity.app.getAccessToken().getAccess_token());
			String url = owner.owner.activity.getResources().getString(R.string.designateCounselor);
			RequestParams requestParams = new RequestParams();
			requestParams.put("projectId", owner.owner.activity.extras.getString("projectId"));
			requestParams.put("customerId", owner.owner.activity.extras.getString("customerId"));
			// Offset by one because of the fixed first row: picker row 2 reads counselors index 1.
			requestParams.put("counselorId", counselors.getJSONObject(option0-1).getString("id"));
			System.out.println("requestParams:"+requestParams.toString());
			httpClient.post(url, requestParams, new DesignateCounselorResponseHandler(this, itemString));
		}
	}

}
