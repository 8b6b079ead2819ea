/*
 * Opens the opportunity editor for a customer who has no saved fields yet. It reads the customer
 * id from the fragment's arguments and the call/visit label from the host activity's header. It
 * starts OpportItem from the fragment, so the result comes back to the fragment itself.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.OpportItem;

/**
 * 客户信息「修改」 for a customer with no saved opportunity fields yet: opens the opportunity editor
 * with nothing preselected; it returns result code 2 with the customer id.
 */
class ContactRequestConfirmListener implements View.OnClickListener {
	final BuilderOpportunityFragment fragment;

	ContactRequestConfirmListener(BuilderOpportunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("id", fragment.arguments.getString("id"));
		// A value of 0 means no saved choices, so no "userOpport" extra is added, unlike in
		// ContactRequestListener.
		bundle.putInt("follow", 0);
		// The host activity must contain a R.id.telorCome TextView; otherwise findViewById returns
		// null and this line throws.
		bundle.putString("telAndLiberate", ((TextView) fragment.getActivity().findViewById(R.id.telorCome)).getText().toString());
		Intent intent = new Intent(fragment.app, OpportItem.class);
		intent.putExtras(bundle);
		// Because the fragment's own startActivityForResult is called, Android delivers the result
		// to the fragment's onActivityResult with request code 1.
		fragment.startActivityForResult(intent, 1);
	}
}
