/*
 * On each message, loads the static province, city and district lists into owner.cityPicker and
 * opens it on the first entry of all three levels with cyclic scrolling. It then makes both area
 * rows clickable again.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {
	final AddBuilderActivity owner;

	PickerHandler(AddBuilderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		System.out.println(System.currentTimeMillis());
		owner.cityPicker.setPicker(AddBuilderActivity.provinceList,
				AddBuilderActivity.cityList, AddBuilderActivity.districtList, true);
		// 设置是否循环滚动
		owner.cityPicker.setCyclic(true, true, true);
		// 设置默认选中的三级项目
		owner.cityPicker.setSelectOptions(0, 0, 0);
		owner.cityPicker.show();
		owner.intentAreaLayout.setClickable(true);
		owner.liveAreaLayout.setClickable(true);
	}
}
