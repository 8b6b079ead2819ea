/*
 * Turns the filter-data reply into the two-level list the popup shows. It resets every selection
 * flag, keeps the reset text in allJson for later reloads, and prepends the locally built groups
 * through newArray. It then fills the left list with the groups and the right list with the first
 * group's items. Both click listeners are wired to this handler, so they reach the shared popup
 * state through it.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.SaixuanCenterAdapter;
import com.talvovio.aijiawang.xiaokong.adapter.SaixuanRightAdapter;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FilterDataResponseHandler extends AsyncHttpResponseHandler {
	
	final FilterPopup filterPopup;
	private final MyApplication application;

	FilterDataResponseHandler(FilterPopup filterPopup, MyApplication application) {
		this.filterPopup = filterPopup;
		this.application = application;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The textual replacement clears server-side selections before parsing. allJson keeps this
		// text so ReloadClickListener can re-parse a copy that has none of the local groups.
		String replaceStr = new String(responseBody).replaceAll("\"isselect\":\"1\"", "\"isselect\"\\:\"0\"");
		filterPopup.allJson = replaceStr;
		try {
			filterPopup.listArray = JSON.parseObject(filterPopup.allJson).getJSONArray("list");
			for (int j = 0; j < filterPopup.listArray.size(); j++) {
				JSONArray jsonArray = filterPopup.listArray.getJSONObject(j).getJSONArray("sysOpptItems");
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					jsonObject.remove("isSelect");
					jsonObject.put("isSelect", 0);
				}
			}
			filterPopup.newArray(filterPopup.listArray, application);
			// Index 0 is the time group built by newArray, so the right list opens on it.
			filterPopup.currentTab = 0;
			application.setX(filterPopup.currentTab);
			SaixuanCenterAdapter centerAdapter = new SaixuanCenterAdapter(application, filterPopup.listArray);
			filterPopup.leftList.setAdapter(centerAdapter);
			SaixuanRightAdapter rightAdapter = new SaixuanRightAdapter(application,
					filterPopup.listArray.getJSONObject(filterPopup.currentTab).getJSONArray("sysOpptItems"));
			filterPopup.rightList.setAdapter(rightAdapter);
			filterPopup.leftList.setOnItemClickListener(new LeftItemClickListener(this, application));
			filterPopup.rightList.setOnItemClickListener(new RightItemClickListener(this, application));
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(application, "未知异常，请联系客服", Toast.LENGTH_SHORT).show();
	}
}
