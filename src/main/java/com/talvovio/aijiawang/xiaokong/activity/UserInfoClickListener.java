/*
 * Dispatches the editor's clicks by view id. The sex buttons set the activity's sex and swap both
 * buttons' backgrounds and text colours. The date row opens a date picker, and the save button
 * calls save.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

import java.util.Calendar;

/**
 * Clicks on the customer editor: sex, next follow date and save.
 */
class UserInfoClickListener implements View.OnClickListener {
	final UpdateUserActivity activity;

	UserInfoClickListener(UpdateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.man:
			// Both views are restyled on every click, so exactly one looks selected.
			activity.sex = "男";
			activity.manView.setBackgroundResource(R.drawable.manclick);
			activity.womanView.setBackgroundResource(R.drawable.womanunclick);
			activity.manView.setTextColor(activity.getResources().getColor(R.color.white));
			activity.womanView.setTextColor(activity.getResources().getColor(R.color.qianhong));
			break;
		case R.id.woman:
			activity.sex = "女";
			activity.manView.setBackgroundResource(R.drawable.manunclick);
			activity.womanView.setBackgroundResource(R.drawable.womanclick);
			activity.manView.setTextColor(activity.getResources().getColor(R.color.qianhong));
			activity.womanView.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		case R.id.gotoTimeRel: {
			// The dialog starts on today's year, month and day, which UserFollowDateListener
			// itself refuses.
			Calendar calendar = Calendar.getInstance();
			new NoStopDatePickerDialog2(activity, new UserFollowDateListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
		case R.id.saveUser:
			activity.save();
			break;
		default:
			break;
		}
	}
}
