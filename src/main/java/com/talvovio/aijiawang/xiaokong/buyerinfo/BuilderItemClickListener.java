/*
 * On a tap, sends the co-buyer at that position in fragment.builders to AddBuilders, along with
 * its index under "switch". The result comes back to the fragment under request code 4.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddBuilders;

/**
 * Opens a co-buyer row for editing; the result (request 4) replaces the row at "switch".
 */
class BuilderItemClickListener implements AdapterView.OnItemClickListener {
	final TransAddBuilderFragment fragment;

	BuilderItemClickListener(TransAddBuilderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("updateUser", fragment.builders.get(position));
		// The index tells the result handler which row to replace. It only points at the right row
		// if the list keeps its order until the result arrives.
		bundle.putInt("switch", position);
		Intent intent = new Intent(fragment.getActivity(), AddBuilders.class);
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, 4);
	}
}
