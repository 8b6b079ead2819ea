/*
 * Reacts to a project row's checkbox by updating the owning RecommendProjectAdapter's selected
 * count and the item's "isSelect" flag, then writing the count into selectedCountView. Checking a
 * row also posts a StatusMessage on the default EventBus. It then fetches that project's counselor
 * list with a Bearer-token GET and hands the response to CounselorListHandler along with the same
 * row and item.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

class CounselorCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final JSONObject item;

	private final View itemView;

	CounselorCheckListener(RecommendProjectAdapter owner, JSONObject item, View itemView) {
	this.owner = owner;
	this.item = item;
	this.itemView = itemView;
}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// The old flag is removed before each change, so "isSelect" always matches the latest check
	// state.
	this.item.remove("isSelect");
	if (isChecked) {
		EventBus.getDefault().post(new StatusMessage("qwer", 1072));
		this.owner.selectedCount = this.owner.selectedCount + 1;
		this.item.put("isSelect", true);

		AsyncHttpClient ahc = new AsyncHttpClient();
		ahc.addHeader("Authorization", "Bearer " + this.owner.app.getAccessToken().getAccess_token());
		ahc.get(this.owner.app.getResources().getString(R.string.counselorList) + this.item.getString("id"), new CounselorListHandler(this, this.itemView, this.item));
	} else {
		this.owner.selectedCount = this.owner.selectedCount - 1;
		this.item.put("isSelect", false);
	}

	this.owner.selectedCountView.setText(this.owner.selectedCount + "");
}

	final RecommendProjectAdapter owner;
}
