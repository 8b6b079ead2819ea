/*
 * Copies the level string at the picker's first-column index into the activity's level text view;
 * the other two indices are ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;

class CustomerLevelSelectListener implements OnOptionsSelectListener {
	final CustomerLevelPickerListener owner;
	
	CustomerLevelSelectListener(CustomerLevelPickerListener owner){
		this.owner = owner; 
	}
	
	public void onOptionsSelect(int options1, int option2, int options3) {
		//返回的分别是三个级别的选中位置
		owner.activity.levelView.setText(owner.activity.levelOptions.get(options1));
	}
}
