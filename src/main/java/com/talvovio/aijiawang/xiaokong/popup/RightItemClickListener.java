/*
 * Handles taps on right-list items; the effect depends on currentTab, whose meaning follows the
 * group order newArray builds. Tab 0 opens a date picker. Tab 2 with the project permission acts
 * as a single-choice counselor list. Every other tab toggles the tapped item's isSelect flag on
 * its own, and SubmitClickListener3 later reads these flags.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;
import com.talvovio.aijiawang.xiaokong.adapter.SaixuanRightAdapter;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

import java.util.Calendar;

class RightItemClickListener implements AdapterView.OnItemClickListener {
	
	final FilterDataResponseHandler dataResponse;
	private final MyApplication application;

	RightItemClickListener(FilterDataResponseHandler dataResponse, MyApplication application) {
		this.dataResponse = dataResponse;
		this.application = application;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tab 0 is the time group. The picker starts on today's date and receives the position and
		// the row's text view through DatePickerListener.
		if (dataResponse.filterPopup.currentTab == 0) {
			TextView textView = (TextView) view.findViewById(R.id.saixuanRight);
			Calendar c = Calendar.getInstance();
			NoStopDatePickerDialog2 dpDialog = new NoStopDatePickerDialog2(dataResponse.filterPopup.activity,
					new DatePickerListener(this, position, textView), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
			dpDialog.show();
		} else if (application.getPermissions().contains("Customer_Management_Project")
				&& dataResponse.filterPopup.currentTab == 2) {
			// counselor group allows a single selection only
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.saixuancheck);
			// Clearing every flag first leaves at most one counselor selected; tapping the one
			// already checked leaves none selected.
			JSONArray jsonArray = dataResponse.filterPopup.listArray.getJSONObject(dataResponse.filterPopup.currentTab).getJSONArray("sysOpptItems");
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				jsonObject.remove("isSelect");
				jsonObject.put("isSelect", 0);
			}
			
			JSONObject jsonObject = jsonArray.getJSONObject(position);
			jsonObject.remove("isSelect");
			if (!checkBox.isChecked()) {
				checkBox.setChecked(true);
				jsonObject.put("isSelect", 1);
			} else {
				checkBox.setChecked(false);
				jsonObject.put("isSelect", 0);
			}
			// Rebuilding the adapter redraws every row, not only the tapped one.
			SaixuanRightAdapter rightAdapter = new SaixuanRightAdapter(application,jsonArray);
			dataResponse.filterPopup.rightList.setAdapter(rightAdapter);
		} else {
			// Without the permission, index 2 is a server group and lands here too, so it allows
			// several selections. The checkbox is toggled directly without rebuilding the adapter.
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.saixuancheck);
			JSONObject jsonObject = dataResponse.filterPopup.listArray.getJSONObject(dataResponse.filterPopup.currentTab).getJSONArray("sysOpptItems").getJSONObject(position);
			jsonObject.remove("isSelect");
			if (!checkBox.isChecked()) {
				checkBox.setChecked(true);
				jsonObject.put("isSelect", 1);
			} else {
				checkBox.setChecked(false);
				jsonObject.put("isSelect", 0);
			}
		}
	}
}
