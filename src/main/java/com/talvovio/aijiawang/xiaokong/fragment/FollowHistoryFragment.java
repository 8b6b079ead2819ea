/*
 * Shows a read-only list built from JSON text passed in the fragment's arguments. It inflates the
 * shared follow-up history layout and hides that layout's two action buttons. Then it hands the
 * parsed array to PayupHistoryAdapter.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.PayupHistoryAdapter;

/**
 * 审核日志: lists the approval log handed over in argument "approvalLog" (JSON array text).
 */
public class FollowHistoryFragment extends BaseFragment {
	View rootView;
	ListView historyList;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters from the root of the layout file are not
		// applied.
		rootView = View.inflate(app, R.layout.fragment_followup_history, null);
		historyList = (ListView) rootView.findViewById(R.id.followHistory);
		// The log is read-only: no follow-up or recommend action here.
		rootView.findViewById(R.id.gotoFollow).setVisibility(View.GONE);
		rootView.findViewById(R.id.addRcmd).setVisibility(View.GONE);
		// The fragment must be created with arguments that contain "approvalLog". getArguments()
		// returns null otherwise, and this line throws.
		JSONArray approvalLog = JSON.parseArray(getArguments().getString("approvalLog"));
		historyList.setAdapter(new PayupHistoryAdapter(app, approvalLog));
		return rootView;
	}
}
