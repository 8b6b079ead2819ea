/*
 * Copies the contact type at the picker's first-column index into the activity's follow-up type
 * view; the other two indices are ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;

class FollowUpTypeSelectListener implements OnOptionsSelectListener {
	final FollowUpTypePickerListener owner;
	FollowUpTypeSelectListener(FollowUpTypePickerListener owner){
		this.owner = owner;
	}
	public void onOptionsSelect(int options1, int option2, int options3) {
		//返回的分别是三个级别的选中位置
		owner.activity.opportView.setText(owner.activity.contactTypes.get(options1));
	}
}
