/*
 * Opens the detail screen for a tapped row of the backlog search list. The row's JSON object is
 * read from the adapter at the tapped position. Its ids and statuses are copied into a Bundle,
 * together with the launching intent's "requestType". The tab index in the search screen's extras
 * and the row's "type" then decide which activity receives that Bundle.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.DingGouDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.QianYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalDelayPayActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalModifyChangedActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalRefundActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalToAccountActivity;

class BackLogItemClickListener2 implements AdapterView.OnItemClickListener
{
	final  BackLogSearch search;
	
	BackLogItemClickListener2(BackLogSearch activity) {
		this.search = activity;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		JSONObject object=(JSONObject) search.adapter.getItem(position);
		System.out.println(object.toJSONString());
		Bundle bundle=new Bundle();
		// Detail screens get the row's "detailId" under "id" and the row's own "id" under
		// "approveid", so the two ids must not be swapped.
		bundle.putString("id", object.getString("detailId"));
		bundle.putString("requestType", search.getIntent().getExtras().getString("requestType"));
		bundle.putString("approveid", object.getString("id"));
		bundle.putString("applicationStatus", object.getString("status"));
		bundle.putString("appStatus", object.getString("appStatus"));
		
		System.out.println(object.getString("id"));
		
		
		
		// The tab index BackLog passed as "value" picks the branch: 0 transactions, 1 capital.
		if(search.extras.getInt("value")==0){
		
		// For transaction rows, the three plain types open their detail screen with "choice" set.
		// The matching Cancel_ types open the same screens with "cancel" set instead. Edit_ and
		// unrecognised types open nothing.
		switch (object.getString("type")) {

		case "Appointment":
			bundle.putBoolean("choice", true);
			search.startActivity(YuYueDetails.class, bundle);
			break;

		case "Booked":
			bundle.putBoolean("choice", true);
			search.startActivity(DingGouDetails.class, bundle);
			break;
		case "Signed":
			bundle.putBoolean("choice", true);
			search.startActivity(QianYueDetails.class, bundle);
			break;
		
		case "Cancel_Appointment":
			bundle.putBoolean("cancel", true);
			search.startActivity(YuYueDetails.class, bundle);
			break;
		
		case "Cancel_Booked":
			bundle.putBoolean("cancel", true);
			search.startActivity(DingGouDetails.class, bundle);
			break;
		
		case "Cancel_Signed":
			bundle.putBoolean("cancel", true);
			search.startActivity(QianYueDetails.class, bundle);
			break;
		
		case "Edit_Booked":
			break;
			
		case "Edit_Signed":
			break;

		default:
			break;
		}
		}else if(search.extras.getInt("value")==1){
			// Capital rows also forward their "type"; only the Delay screen gets the "choice"
			// flag, and unrecognised types open nothing.
			bundle.putString("type", object.getString("type"));
			switch (object.getString("type")) {
			
			case "ToAccount":
				search.startActivity(ApprovalToAccountActivity.class, bundle);
				break;

			case "ModifyPaymentMethod":
				search.startActivity(ApprovalModifyChangedActivity.class, bundle);
				break;

			case "Delay":
				bundle.putBoolean("choice", true);
				search.startActivity(ApprovalDelayPayActivity.class, bundle);
				break;
				
			case "Refund":
				search.startActivity(ApprovalRefundActivity.class, bundle);
				break;

			default:
				break;
			}
		}else{
			bundle.putString("applicationId", object.getString("id"));
			search.startActivity(CustomerApplyActivity.class, bundle);
			
		}
		
		
	}

}
