/*
 * Submits a quick follow-up from FollowUp2Activity. The save button is disabled at once to block
 * repeat taps. If the follow-up type or the customer level still shows its placeholder text, a
 * toast asks for it and the button is enabled again. Otherwise type, the customer id from the
 * launch extras, remarks and level are posted with a bearer token, and SubmitResponseHandler
 * either closes the screen or enables the button again.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class SubmitClickListener implements OnClickListener {
	final FollowUp2Activity activity;
	SubmitClickListener(FollowUp2Activity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.saveLayout.setEnabled(false);
		if(activity.opportView.getText().toString()!=null&&!activity.opportView.getText().toString().equals("请选择跟进方式")){
			if(activity.levelView.getText().toString()!=null&&!activity.levelView.getText().toString().equals("请选择客户等级")){
				
		    	AsyncHttpClient http = new AsyncHttpClient();
				http.addHeader("Authorization", "Bearer "+activity.app.getAccessToken().getAccess_token()); 
				String url = activity.getResources().getString(R.string.addFollowInfo);
				RequestParams params = new RequestParams();
				params.put("followType", activity.opportView.getText().toString());
				params.put("customerId", activity.extras.getString("customerId"));
				params.put("content", activity.remarkEdit.getText().toString());
				params.put("customerLevel", activity.levelView.getText().toString());
				
				http.post(url, params, new SubmitResponseHandler(this));
			}else{
				activity.toast("请选择客户等级");
				activity.saveLayout.setEnabled(true);
			}
		}else{
			activity.toast("请选择跟进方式");
			activity.saveLayout.setEnabled(true);
		}
		
	}
}
