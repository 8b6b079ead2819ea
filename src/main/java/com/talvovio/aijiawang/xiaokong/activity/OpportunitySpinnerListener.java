/*
 * Maps a spinner pick back to its option id and asks YuyueBaobiaoActivity to reload the chart for
 * that option.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

/** A customer option chosen in YuyueBaobiaoActivity's spinner reloads the pie chart for it. */
class OpportunitySpinnerListener implements AdapterView.OnItemSelectedListener {
	final YuyueBaobiaoActivity activity;
	private final JSONArray opportunities;

	OpportunitySpinnerListener(YuyueBaobiaoActivity activity, JSONArray opportunities) {
		this.activity = activity;
		this.opportunities = opportunities;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the array that built the spinner's names, so the two must stay in the
		// same order.
		activity.loadAnalysisData(opportunities.getJSONObject(position).getString("opportId"));
	}

	/**
	 * When nothing is selected, the current chart stays as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
