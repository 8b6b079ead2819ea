/*
 * Reacts to a tap on a project in a city's nested list by making the matching project current on
 * the app and emptying Address.cachedAddresses. A match needs both the tapped row's
 * allCityItemName text and the tapped item's project id to equal those of an entry in the
 * adapter's allProjects. For activityType 1 it then closes MainActivity2's drawer, clears the
 * permissions and requests new ones, leaving the rest to PermissionsResponseHandler; otherwise it
 * closes the drawers and posts ChangeProject at once.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.Address;
import com.talvovio.aijiawang.xiaokong.activity.MainActivity2;
import com.talvovio.aijiawang.xiaokong.activity.MainActivity3;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

class ProjectClickListener implements AdapterView.OnItemClickListener {

	final CityProjectAdapter adapter;

	ProjectClickListener(CityProjectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> aview, View view1, int i, long l) {
		TextView textview = (TextView) view1
				.findViewById(R.id.allCityItemName);
		com.talvovio.aijiawang.xiaokong.model.ProjectInfo projectinfo = (com.talvovio.aijiawang.xiaokong.model.ProjectInfo) aview
				.getItemAtPosition(i);
		Iterator iterator = adapter.allProjects.iterator();
		// Stops at the first project matching both name and id; if none matches, the current
		// project stays as it was and the steps below still run.
		do {
			if (!iterator.hasNext())
				break;
			com.talvovio.aijiawang.xiaokong.model.ProjectInfo projectinfo1 = (com.talvovio.aijiawang.xiaokong.model.ProjectInfo) iterator
					.next();
			if (!projectinfo1.getProjectname().equals(
					textview.getText().toString())
					|| !projectinfo.getProjectid().equals(
							projectinfo1.getProjectid()))
				continue;
			adapter.app.setProject(projectinfo1);
			// Cached addresses are replaced with an empty list only when a match is found.
			Address.cachedAddresses = new ArrayList();
			System.out.println(projectinfo1.getCityname());
			break;
		} while (true);
		if (adapter.activityType == 1) {
			((MainActivity2) adapter.activity).drawerLayout.closeDrawers();
			// Permissions read null from here until PermissionsResponseHandler stores the new
			// list.
			adapter.app.setPermissions(null);
			// Load the permissions for the newly selected project
			(new AsyncHttpClient())
					.get((new StringBuilder(String
							.valueOf(adapter.app.getResources().getString(
									R.string.getPermissions)))).append(
							adapter.app.getAccessToken().getAccess_token())
							.append("&").append("projectId=")
							.append(adapter.app.getProject().getProjectid())
							.toString(), new PermissionsResponseHandler(this));
		} else {
			((MainActivity3) adapter.activity).drawerLayout.closeDrawers();
			// This branch sends no permissions request and notifies listeners straight away.
			adapter.drawer.closeDrawers();
			adapter.app.setDrawIsOpen(false);
			EventBus.getDefault().post(
					new TypedCode(1313, "ChangeProject"));
		}
	}
}
