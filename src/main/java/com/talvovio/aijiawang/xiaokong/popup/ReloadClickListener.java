/*
 * Resets the filter popup. It clears both dates, re-parses allJson into a fresh listArray with
 * every isSelect at 0, prepends the local groups again with newArray, and rebuilds the right list
 * for the current tab.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.SaixuanRightAdapter;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class ReloadClickListener implements View.OnClickListener {
	
	final FilterPopup filterPopup;
	private final MyApplication application;

	ReloadClickListener(FilterPopup filterPopup, MyApplication application) {
		this.filterPopup = filterPopup;
		this.application = application;
	}

	@Override
	public void onClick(View v) {
		filterPopup.startTime=null;
		filterPopup.endTime=null;
		// Parsing a new array drops the old local groups and all selections, so newArray below
		// does not stack a second copy of the groups.
		filterPopup.listArray= JSON.parseObject(filterPopup.allJson).getJSONArray("list");
		for(int j=0;j<filterPopup.listArray.size();j++){
			JSONArray jsonArray=filterPopup.listArray.getJSONObject(j).getJSONArray("sysOpptItems");
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				jsonObject.remove("isSelect");
				jsonObject.put("isSelect",0);
			}
		}
		filterPopup.newArray(filterPopup.listArray, application);
		// currentTab is kept, so the left highlight still matches the reloaded right list.
		SaixuanRightAdapter rightAdapter = new SaixuanRightAdapter(application, filterPopup.listArray.getJSONObject(filterPopup.currentTab).getJSONArray("sysOpptItems"));
		filterPopup.rightList.setAdapter(rightAdapter);
	}
}
