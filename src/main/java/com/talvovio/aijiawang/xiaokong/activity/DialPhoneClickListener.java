/*
 * Opens the dialer for the customer shown in CustomerProjectActivity, reading the number the
 * activity keeps in its projectId field.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

/**
 * Opens the dialer with the customer's phone number of the customer-project screen.
 */
class DialPhoneClickListener implements View.OnClickListener {

	final CustomerProjectActivity activity;

	DialPhoneClickListener(CustomerProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// projectId holds the phone number from the detail reply.
		if (activity.projectId == null) {
			return;
		}
		// ACTION_DIAL only fills in the dialer, so the user still confirms the call and no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + activity.projectId));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
	}
}
