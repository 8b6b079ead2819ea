/*
 * Opens an OpportunityPopup for one opportunity row when its goto area is tapped. It passes the
 * owning adapter's activity, app and bundle along with the row's name view, value view and JSON
 * item. The popup is anchored to the activity's builderOpport view, not to the tapped row.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.popup.OpportunityPopup;

class OpportClickListener implements View.OnClickListener {
	private final JSONObject item;

	private final TextView nameView;

	private final TextView valueView;

	OpportClickListener(OpportListAdapter owner, TextView nameView, TextView valueView, JSONObject item) {
	this.owner = owner;
	this.nameView = nameView;
	this.valueView = valueView;
	this.item = item;
}

	@Override
	public void onClick(View v) {
	OpportunityPopup oppPopup = new OpportunityPopup(this.owner.activity, this.owner.app, this.nameView, this.valueView, this.item, this.owner.bundle);

	oppPopup.showAtLocation((View) this.owner.activity.findViewById(R.id.builderOpport), 81, 0, 0);
}

	final OpportListAdapter owner;
}
