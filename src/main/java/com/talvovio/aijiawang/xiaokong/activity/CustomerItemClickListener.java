/*
 * Handles a tap on the customer list. If the customer is still flagged "ifNew", it fires an
 * asynchronous mark-as-read request handled by MarkReadHandler. Without waiting for that reply, it
 * then opens BuilderDetail with the customer's fields.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class CustomerItemClickListener implements AdapterView.OnItemClickListener
{

	final  CustomerListHandler  owner;

	CustomerItemClickListener(CustomerListHandler customerListHandler) {
		this.owner = customerListHandler;
	}

	// positions are shifted by one for the pull-to-refresh header row
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// getBooleanValue yields false when "ifNew" is absent, so only rows explicitly flagged
			// true send the read request.
			if (owner.activity.customers.getJSONObject(position - 1).getBooleanValue("ifNew")) {
				
				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				// The request carries the application's current access token as a Bearer
				// Authorization header.
				asyncHttpClient.addHeader("Authorization", "Bearer "
						+ owner.activity.app.getAccessToken().getAccess_token());
				String userSetRead = owner.activity.getResources().getString(
						R.string.userSetRead);
				RequestParams params= new RequestParams();
				params.put("ids", owner.activity.customers.getJSONObject(position - 1).getString("id"));
				
				
				// The raw list position and the row view go to MarkReadHandler, which subtracts
				// one itself to reach the same customer.
				asyncHttpClient.get(userSetRead, params, new MarkReadHandler(this,view,position));
				
			}
			Intent intent = new Intent(owner.activity, BuilderDetail.class);
			owner.activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
			Bundle bundle = new Bundle();
			 bundle.putString("id", owner.activity.customers.getJSONObject(position - 1).getString("id"));
			 bundle.putString("name", owner.activity.customers.getJSONObject(position - 1).getString("name"));
			 bundle.putString("sex", owner.activity.customers.getJSONObject(position - 1).getString("sex"));
			 // phoneNo1 is passed under the key "tel", while the other two numbers keep their JSON
			 // names.
			 bundle.putString("tel", owner.activity.customers.getJSONObject(position - 1).getString("phoneNo1"));
			 bundle.putString("phoneNo2", owner.activity.customers.getJSONObject(position - 1).getString("phoneNo2"));
			 bundle.putString("phoneNo3", owner.activity.customers.getJSONObject(position - 1).getString("phoneNo3"));
			 // "position" holds the shifted array index as a string, e.g. a tap on list position 3
			 // stores "2".
			 bundle.putString("position", String.valueOf(position-1));
			 
			 bundle.putString("nextFollowDate",owner.activity.customers.getJSONObject(position - 1).getString("nextFollowDate"));
			 bundle.putString("customerLevel",owner.activity.customers.getJSONObject(position - 1).getString("customerLevel"));
			 bundle.putString("comments",owner.activity.customers.getJSONObject(position - 1).getString("comments"));
			 
			intent.putExtras(bundle);
			owner.activity.startActivity(intent);
		
	}
}
