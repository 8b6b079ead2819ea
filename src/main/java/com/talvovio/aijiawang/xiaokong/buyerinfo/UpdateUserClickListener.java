/*
 * Starts UpdateUserActivity for the main buyer with request code 2, using a copy of the fragment's
 * launch arguments. When the fragment has transaction details, the customer id, phones, follow-up
 * date, level and comments are taken from them and replace any extras with the same names. The
 * name is taken from nameView instead, so an edit already shown on screen is kept.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.UpdateUserActivity;

/**
 * Opens the customer editor for the main buyer (request 2); the edited "name" comes back.
 */
class UpdateUserClickListener implements View.OnClickListener {
	final TransAddBuilderFragment fragment;

	UpdateUserClickListener(TransAddBuilderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The copy constructor makes a new Bundle, so the puts below leave fragment.args
		// unchanged.
		Bundle bundle = new Bundle(fragment.args);
		// In edit mode the customer comes from the transaction details, not from the launch extras.
		if (fragment.details != null) {
			bundle.putString("id", fragment.details.getString("customerId"));
			bundle.putString("name", fragment.nameView.getText().toString());
			bundle.putString("sex", fragment.details.getString("sex"));
			bundle.putString("tel", fragment.details.getString("phoneNo1"));
			bundle.putString("phoneNo2", fragment.details.getString("phoneNo2"));
			bundle.putString("phoneNo3", fragment.details.getString("phoneNo3"));
			bundle.putString("nextFollowDate", fragment.details.getString("nextFollowDate"));
			bundle.putString("customerLevel", fragment.details.getString("customerLevel"));
			bundle.putString("comments", fragment.details.getString("comments"));
		}
		Intent intent = new Intent(fragment.getActivity(), UpdateUserActivity.class);
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, 2);
	}
}
