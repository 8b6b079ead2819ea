/*
 * Opens the phone dialer with the number from the activity's phone text view filled in;
 * ACTION_DIAL only fills the number and the user still places the call.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvovio.aijiawang.xiaokong.R;

class DialClickListener implements OnClickListener {
	final FollowUp2Activity activity;
	DialClickListener(FollowUp2Activity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		Intent intent=new Intent("android.intent.action.DIAL");
		activity.overridePendingTransition(R.anim.next_in, R.anim.next_out); 
		intent.setData(Uri.parse("tel:"+activity.telView.getText().toString()));
		activity.startActivity(intent);
	}
}
