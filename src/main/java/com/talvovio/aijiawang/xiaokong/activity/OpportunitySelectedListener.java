/*
 * Spinner listener that loads the analysis for the opportunity at the chosen position, passing
 * false as the second argument.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

class OpportunitySelectedListener implements AdapterView.OnItemSelectedListener{

	final CustomerOptionsResponseHandler owner;
	private final JSONArray opportunities;
	
	OpportunitySelectedListener(CustomerOptionsResponseHandler owner, JSONArray opportunities){
		this.owner = owner;
		this.opportunities = opportunities;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position doubles as a dataArray index because the spinner adapter was built from the
		// same array in the same order.
		owner.activity.loadOpptAnalysis(opportunities.getJSONObject(position).getString("opportId"), false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
