/*
 * Saves a follow-up record from the details screen. It rejects a placeholder method or a
 * next-follow date not after today, then builds request parameters, looking up level and method
 * ids by name in the lists the response handlers stored. A visit method hands the parameters to
 * OpportItem instead of posting them; otherwise they are posted and SaveFollowUpResponseHandler
 * finishes the screen.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 增加跟进记录
 */ 
class SaveFollowUpClickListener implements OnClickListener { 
	final FollowUpDetailsActivity activity;
	SaveFollowUpClickListener(FollowUpDetailsActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) { 
		activity.projectName = activity.opportView.getText().toString();
		// projectName is kept on the activity and reused below for the method id lookup and the
		// visit branch.
		if(activity.projectName.equals("请选择跟进方式")){
		   Toast.makeText(activity.app, "请选择跟进方式", Toast.LENGTH_SHORT).show();
		}else{
		    try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Long time = sdf.parse(activity.nextFollowTimeView.getText().toString()).getTime();
				Long now = new Date().getTime();
				if(time<=now){
					Toast.makeText(activity.app, "时间必须大于今日", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}//下次跟进时间
			
			RequestParams params = new RequestParams();
			
			params.put("customerId",activity.customerId);  
			// levelId is the opportItemId of the first entry whose name equals the shown level;
			// with no match or no list, levelId is left out while levelName is still sent.
			if(activity.followUpList!=null&&activity.followUpList.size()>0){
				for (int i = 0; i < activity.followUpList.size(); i++) {
					if(activity.followUpList.getJSONObject(i).getString("name").equals(activity.levelView.getText().toString())){
						params.put("levelId", activity.followUpList.getJSONObject(i).getString("opportItemId"));
						break;
					}
				}
			}
			params.put("levelName", activity.levelView.getText().toString());
			
			if(activity.opportunityList!=null&&activity.opportunityList.size()>0){
				for (int i = 0; i < activity.opportunityList.size(); i++) {
					if(activity.opportunityList.getJSONObject(i).getString("name").equals(activity.projectName)){
						params.put("methodId", activity.opportunityList.getJSONObject(i).getString("id"));
						break;
					} 
				}
			}
			params.put("method", activity.projectName);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(new Date());
			params.put("followDate", date);
			
			params.put("followUpBy", activity.app.getUserInfo().getUserid());
			params.put("followUpName", activity.app.getUserInfo().getUsername());
			params.put("nextFlowUpDate", activity.nextFollowTimeView.getText().toString());
			// This second followDate put replaces the today value set above, so the current-follow
			// view text is what gets sent.
			params.put("followDate", activity.thisFollowTimeView.getText().toString());
			params.put("comments", activity.remarkView.getText().toString());
			params.put("platform", "ANDROID");
			
			// Visit follow-ups are not posted here; the parameters travel serialized in the bundle
			// to OpportItem, started for a result with request code 1.
			if(activity.projectName.equals("接访")){
				Intent intent = new Intent(activity.app,OpportItem.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", activity.customerId);
				bundle.putInt("follow", 2);
				bundle.putString("telAndLiberate","来访"); 
				bundle.putString("position", activity.position);
				bundle.putString("customerLevel", activity.levelView.getText().toString());
				bundle.putString("nextFollowDate", activity.nextFollowTimeView.getText().toString());
				bundle.putString("followDate", activity.thisFollowTimeView.getText().toString());
				bundle.putSerializable("requestParams", params);
				intent.putExtras(bundle); 
				activity.startActivityForResult(intent,1);
			}else{
		    	AsyncHttpClient client = new AsyncHttpClient();
		    	// The access token must already be present on the app; it goes in a bearer
		    	// Authorization header.
		    	client.addHeader("Authorization", "Bearer "+activity.app.getAccessToken().getAccess_token()); 
			    client.post(activity.getResources().getString(R.string.FllowUp), params, new SaveFollowUpResponseHandler(this)); 
		    }
		}	

		
	}
}
