/*
 * Fills the DingGouBaobiaoActivity spinner from the server's option list and triggers the first
 * analysis load. Each option is also stored as a one-entry id-to-name map in activity.dataList.
 * The entry named "认知途径" is preselected when present; otherwise the first entry's id is loaded.
 * Spinner positions match dataArray indexes, which OpportunitySelectedListener uses to look up
 * ids.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

class CustomerOptionsResponseHandler extends AsyncHttpResponseHandler{

	final DingGouBaobiaoActivity activity;
	
	CustomerOptionsResponseHandler(DingGouBaobiaoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.toast("网络异常");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		System.out.println("客户选项："+jsonObject.toJSONString());
		if (jsonObject.getString("result").equals("success")) {
			JSONArray dataArray = jsonObject.getJSONArray("data");
			// A missing or empty data array changes nothing: no spinner update, no load and no
			// message.
			if (dataArray!=null&&dataArray.size()>0) {
				String[] strings = new String[dataArray.size()];
				// initId stays null unless an entry named 认知途径 is found; if several match, the
				// last one wins.
				String initId = null;
				int initPos = 0;
				for (int i=0;i<dataArray.size();i++) {
					
					if (dataArray.getJSONObject(i).getString("opportName").equals("认知途径")) {
						
						initId = dataArray.getJSONObject(i).getString("opportId");
						initPos = i;
					}
					Map<String, String> dataMap = new HashMap<>();
					// Maps are appended to whatever dataList already holds; this handler never
					// clears it.
					dataMap.put(dataArray.getJSONObject(i).getString("opportId"), dataArray.getJSONObject(i).getString("opportName"));
					activity.dataList.add(dataMap);
					// strings[i] and dataArray index i refer to the same option, so a spinner
					// position maps straight back to the array.
					strings[i] = dataArray.getJSONObject(i).getString("opportName");
				}
				//适配器  
				ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, strings);
				activity.spinner.setAdapter(spinnerAdapter);
				activity.spinner.setOnItemSelectedListener(new OpportunitySelectedListener(this, dataArray));
				// With 认知途径 present, the spinner is moved to it and its id loaded; otherwise index
				// 0's id is loaded, which matches the spinner's default first position.
				if (initId!=null) {
					
					activity.spinner.setSelection(initPos);
					activity.loadOpptAnalysis(initId, true);
				}else {
					
					activity.loadOpptAnalysis(dataArray.getJSONObject(0).getString("opportId"), true);
				}
			}
		}else {
			
			activity.toast(jsonObject.getString("msg"));
		}
	}

}
