/*
 * Parses the customer option reply for YuyueBaobiaoActivity and appends each option's id and name
 * to the activity's dataList. It fills the spinner with the option names and attaches an
 * OpportunitySpinnerListener over the same JSON array. It then picks a starting option and asks
 * the activity to load the pie chart for it. A successful reply with no options changes nothing
 * and shows no message.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

/** Customer option list of YuyueBaobiaoActivity: fills the spinner, then loads the pie chart. */
class OpportunityResponseHandler extends AsyncHttpResponseHandler {
	final YuyueBaobiaoActivity activity;

	OpportunityResponseHandler(YuyueBaobiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		if (jsonObject.getString("result").equals("success")) {
			JSONArray dataArray = jsonObject.getJSONArray("data");
			if (dataArray != null && dataArray.size() > 0) {
				String[] names = new String[dataArray.size()];
				// The start defaults to the first option's id at position 0, unless the loop finds
				// a match.
				String initId = dataArray.getJSONObject(0).getString("opportId");
				int initPos = 0;
				for (int i = 0; i < dataArray.size(); i++) {
					JSONObject opport = dataArray.getJSONObject(i);
					// "认知途径" is shown first when the project has it.
					if (opport.getString("opportName").equals("认知途径")) {
						// If several options carry that name, the last one wins.
						initId = opport.getString("opportId");
						initPos = i;
					}
					HashMap<String, String> dataMap = new HashMap<String, String>();
					dataMap.put(opport.getString("opportId"), opport.getString("opportName"));
					// dataList is only appended to, with one single-entry map per option, id to
					// name.
					activity.dataList.add(dataMap);
					names[i] = opport.getString("opportName");
				}
				// names follows the array's order, so spinner position i is array index i; the
				// listener relies on that.
				activity.spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names));
				activity.spinner.setSelection(initPos);
				activity.spinner.setOnItemSelectedListener(new OpportunitySpinnerListener(activity, dataArray));
				activity.loadAnalysisData(initId);
			}
		} else {
			activity.toast(jsonObject.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.toast("网络异常");
	}
}
