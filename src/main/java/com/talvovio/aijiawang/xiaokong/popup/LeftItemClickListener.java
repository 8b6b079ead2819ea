/*
 * Switches the filter popup to the tapped group. It restyles the left rows, stores the position as
 * currentTab and shows that group's items in the right list.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.SaixuanRightAdapter;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class LeftItemClickListener implements AdapterView.OnItemClickListener {
	
	final FilterDataResponseHandler dataResponse;
	private final MyApplication application;

	LeftItemClickListener(FilterDataResponseHandler dataResponse, MyApplication application) {
		this.dataResponse = dataResponse;
		this.application = application;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView children are only the visible rows, so only those are reset to white before the
		// tapped row is highlighted.
		for(int i=0;i!=dataResponse.filterPopup.leftList.getChildCount();i++){
			LinearLayout layout=(LinearLayout) dataResponse.filterPopup.leftList.getChildAt(i);
			TextView textView=(TextView) layout.findViewById(R.id.saixuancenter);
			textView.setBackgroundResource(R.color.white);
			textView.setTextColor(application.getResources().getColor(R.color.qianhei));
		}
		TextView textView=(TextView) view.findViewById(R.id.saixuancenter);
		textView.setBackgroundResource(R.color.qianhong);
		textView.setTextColor(application.getResources().getColor(R.color.white));
		// currentTab decides what RightItemClickListener does on the next item tap. The position
		// indexes listArray, so it follows the order newArray builds.
		dataResponse.filterPopup.currentTab = position;
		application.setX(dataResponse.filterPopup.currentTab);
		// Selections live in listArray rather than in the adapter, so switching tabs keeps them.
		SaixuanRightAdapter rightAdapter = new SaixuanRightAdapter(application, dataResponse.filterPopup.listArray.getJSONObject(dataResponse.filterPopup.currentTab).getJSONArray("sysOpptItems"));
		dataResponse.filterPopup.rightList.setAdapter(rightAdapter);
	}
}
