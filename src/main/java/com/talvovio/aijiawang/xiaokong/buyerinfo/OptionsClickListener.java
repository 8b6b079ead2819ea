/*
 * Opens an options picker anchored at the bottom of the clicked view. A fixed list is shown at
 * once; with a parameter type, each click sends an authorised GET for that type and the current
 * project, and ParameterListHandler refills options and calls showPicker when the reply arrives.
 * The index of the last choice, written by OptionPickedListener, is kept in selected and reused
 * when the picker opens again.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Opens an options picker for a step fragment. The options are either a fixed list, or the
 * project's parameters of one type (bank, fund type), fetched from the server on every click.
 */
class OptionsClickListener implements View.OnClickListener {
	final StepFragment fragment;
	final int picker;
	ArrayList<String> options;
	private final String parameterType;
	int selected = 0;
	View anchor;

	OptionsClickListener(StepFragment fragment, int picker, ArrayList<String> options) {
		this(fragment, picker, options, null);
	}

	OptionsClickListener(StepFragment fragment, int picker, String parameterType) {
		this(fragment, picker, new ArrayList<String>(), parameterType);
	}

	/**
	 * A null parameterType marks a fixed list; the list passed in is used as is and is not copied.
	 */
	private OptionsClickListener(StepFragment fragment, int picker, ArrayList<String> options, String parameterType) {
		this.fragment = fragment;
		this.picker = picker;
		this.options = options;
		this.parameterType = parameterType;
	}

	@Override
	public void onClick(View v) {
		// Stored before the request because showPicker may run later from the reply handler and
		// needs the view to anchor on.
		anchor = v;
		if (parameterType == null) {
			showPicker();
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Authorization", "Bearer " + fragment.app.getAccessToken().getAccess_token());
			RequestParams params = new RequestParams();
			params.put("type", parameterType);
			params.put("projectId", fragment.app.getProject().getProjectid());
			client.get(fragment.app, fragment.getResources().getString(R.string.GetProjectParametersByType), params,
					new ParameterListHandler(this));
		}
	}

	void showPicker() {
		OptionsPopupWindow window = new OptionsPopupWindow(fragment.getActivity());
		window.setPicker(options);
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		// A stale index past the end of a shorter, refetched list falls back to 0: selected 4 with
		// 3 options opens on the first option.
		window.setSelectOptions(selected < options.size() ? selected : 0);
		window.setOnoptionsSelectListener(new OptionPickedListener(this));
	}
}
