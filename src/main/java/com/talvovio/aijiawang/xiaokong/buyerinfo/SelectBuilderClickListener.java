/*
 * Starts AddBuilders through the fragment rather than its activity, so the result is delivered to
 * TransAddBuilderFragment's own onActivityResult.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.content.Intent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddBuilders;

/**
 * Opens AddBuilders in add mode (no extras); the new co-buyer comes back to request 0.
 */
class SelectBuilderClickListener implements View.OnClickListener {
	final TransAddBuilderFragment fragment;

	SelectBuilderClickListener(TransAddBuilderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), AddBuilders.class), 0);
	}
}
