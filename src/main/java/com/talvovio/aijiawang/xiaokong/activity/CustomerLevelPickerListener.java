/*
 * On tap, builds a new bottom options picker over the activity's level layout, filled from
 * levelOptions, and registers CustomerLevelSelectListener to write the chosen level back. The
 * picker is stored in the activity's optionsPopup field, replacing any earlier one.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.bigkoo.pickerview.OptionsPopupWindow;

class CustomerLevelPickerListener implements OnClickListener {
	final FollowUp2Activity activity;
	CustomerLevelPickerListener(FollowUp2Activity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.optionsPopup = new OptionsPopupWindow(activity);
		//设置数据
		activity.optionsPopup.setPicker(activity.levelOptions);
		activity.optionsPopup.setTimeChoice("客户等级");
		activity.optionsPopup.showAtLocation(activity.levelLayout, Gravity.BOTTOM, 0, 0);
		// Index 0 is preselected every time, not the level currently shown.
		activity.optionsPopup.setSelectOptions(0);

		activity.optionsPopup.setOnoptionsSelectListener(new CustomerLevelSelectListener(this));
	}
}
