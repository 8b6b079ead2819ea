/*
 * Opens a popup at the bottom over ChangeFuKuanActivity's channelLayout that lists loanKinds. It
 * preselects the stored loanSubType and passes the choice to OptionsSelectedListener.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

class OptionsPickerOpenListener implements View.OnClickListener {

	final ChangeFuKuanActivity activity;

	OptionsPickerOpenListener(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A new popup is built on each click and stored on the activity, replacing the previous
		// one.
		activity.optionsPicker = new OptionsPopupWindow(activity);
		activity.optionsPicker.setPicker(activity.loanKinds);
		activity.optionsPicker.showAtLocation(activity.channelLayout, Gravity.BOTTOM, 0, 0);
		activity.optionsPicker.setSelectOptions(activity.loanSubType);
		activity.optionsPicker.setOnoptionsSelectListener(new OptionsSelectedListener(this));
	}
}
