/*
 * Opens the opportunity editor with the customer's current choices. It copies the customer id from
 * the fragment's arguments, the header label from the host activity and the fragment's detailData
 * into the extras. It then starts OpportItem from the fragment, so the result returns there.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.OpportItem;

/**
 * 客户信息「修改」: opens the opportunity editor with the customer's saved choices preselected; it
 * returns result code 2 with the customer id.
 */
class ContactRequestListener implements View.OnClickListener {
	final BuilderOpportunityFragment fragment;

	ContactRequestListener(BuilderOpportunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("id", fragment.arguments.getString("id"));
		// A value of 1 tells the editor that saved choices come with the request in "userOpport".
		bundle.putInt("follow", 1);
		// 来电/来访 as shown in the customer header of BuilderDetail.
		bundle.putString("telAndLiberate", ((TextView) fragment.getActivity().findViewById(R.id.telorCome)).getText().toString());
		// Travels as JSON text in a String extra. The fragment's detailData must be loaded before
		// this click, or the call throws on null.
		bundle.putString("userOpport", fragment.detailData.toJSONString());
		Intent intent = new Intent(fragment.app, OpportItem.class);
		intent.putExtras(bundle);
		// Request code 1 goes back to the fragment, not to the activity, because the fragment
		// starts the activity.
		fragment.startActivityForResult(intent, 1);
	}
}
