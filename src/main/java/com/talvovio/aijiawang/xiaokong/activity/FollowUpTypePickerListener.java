/*
 * On tap, builds a new bottom options picker over the activity's type layout, filled from
 * contactTypes, and registers FollowUpTypeSelectListener to write the chosen type back. The picker
 * is stored in the activity's optionsPopup field, replacing any earlier one.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.bigkoo.pickerview.OptionsPopupWindow;

class FollowUpTypePickerListener implements OnClickListener {
	final FollowUp2Activity activity;
	FollowUpTypePickerListener(FollowUp2Activity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.optionsPopup = new OptionsPopupWindow(activity);
		//设置数据
		activity.optionsPopup.setPicker(activity.contactTypes);
		activity.optionsPopup.setTimeChoice("跟进方式");
		activity.optionsPopup.showAtLocation(activity.typeLayout, Gravity.BOTTOM, 0, 0);
		// Index 0 is preselected every time, not the type currently shown.
		activity.optionsPopup.setSelectOptions(0);

		activity.optionsPopup.setOnoptionsSelectListener(new FollowUpTypeSelectListener(this));
	}
}
