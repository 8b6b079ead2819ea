/*
 * Binds the customer's pushed projects into a list that needs two inputs: a view from onCreateView
 * and data from setBundle. Either one may arrive first. Both methods call showProjects, which does
 * nothing until both are present, so whichever comes second does the binding. Item taps go to
 * ProjectItemClickListener, which gets this fragment.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerOrderAdapter;

/**
 * Customer details "home" tab: the projects pushed to the customer with their progress; a tap opens
 * CustomerProjectActivity for that project.
 */
public class HomeFragment extends BaseFragment {
	View rootView;
	ListView projectList;
	CustomerOrderAdapter projectAdapter;
	JSONObject customerInfo;
	Bundle arguments;

	/**
	 * Takes the details extras: "customerId" and "logArray" (JSON array text of the pushed
	 * projects).
	 */
	public void setBundle(Bundle bundle) {
		arguments = bundle;
		// A new object is built on every call, and it holds only the customerId.
		customerInfo = new JSONObject();
		customerInfo.put("customerId", bundle.getString("customerId"));
		// Binds right away if the view already exists. If it doesn't, the guard in showProjects
		// defers the binding to onCreateView.
		showProjects();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_customer_home, container, false);
		projectList = (ListView) rootView.findViewById(R.id.customerProjects);
		projectList.setOnItemClickListener(new ProjectItemClickListener(this));
		// Covers the case where setBundle ran before the view existed.
		showProjects();
		return rootView;
	}

	/** Binds the projects once both the view and the details are there. */
	private void showProjects() {
		// For example, if setBundle runs first, projectList is still null and this returns;
		// onCreateView's later call then binds.
		if (projectList == null || arguments == null) {
			return;
		}
		// Each call parses "logArray" again and builds a new adapter, so calling it a second time
		// replaces the list contents and does not add to them.
		projectAdapter = new CustomerOrderAdapter(app, JSON.parseArray(arguments.getString("logArray")));
		projectList.setAdapter(projectAdapter);
	}
}
