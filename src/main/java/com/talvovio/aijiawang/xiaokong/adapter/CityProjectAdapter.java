/*
 * Shows one row per city name, each holding a nested list of that city's projects filtered out of
 * the full project list. Each getView call rebuilds the filtered list, binds a new
 * CityProjectListAdapter to the nested ListView, attaches a ProjectClickListener and sizes the
 * nested list to fit its rows. The app, allProjects, activity, drawer and activityType fields are
 * package-visible because that listener and PermissionsResponseHandler read them.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.talvovio.aijiawang.xiaokong.money.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CityProjectAdapter extends BaseAdapter {
	MyApplication app;
	List<ProjectInfo> allProjects;
	/**
	 * Holds the projects of the row bound last; it is replaced on each getView call.
	 */
	private List<ProjectInfo> projects;
	private List<String> cities;
	Activity activity;
	DrawerLayout drawer;
	/**
	 * Read by ProjectClickListener: 1 treats the activity as MainActivity2, any other value as
	 * MainActivity3.
	 */
	int activityType;

	public CityProjectAdapter(MyApplication app,
			List<ProjectInfo> allProjects, List<String> city, Activity activity,
			DrawerLayout drawer, int activity2) {
		super();
		this.app = app;
		this.allProjects = allProjects;
		this.cities = city;
		this.activity = activity;
		this.drawer = drawer;
		activityType = activity2;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cityName;
		ListView allProject;
		if (convertView == null) {
			convertView = View.inflate(app, R.layout.item_change_project, null);
		}
		cityName = (TextView) convertView.findViewById(R.id.cityName);
		allProject = (ListView) convertView.findViewById(R.id.allProject);
		cityName.setText(cities.get(position));
		projects = new ArrayList<ProjectInfo>();
		for (ProjectInfo project : allProjects) {
			// A project belongs to a city only on exact, case-sensitive name equality.
			if (project.getCityname().equals(cities.get(position))) {
				projects.add(project);
			}
		}
		CityProjectListAdapter adapter = new CityProjectListAdapter(this, projects);
		allProject.setAdapter(adapter);

		allProject.setOnItemClickListener(new ProjectClickListener(this));
		// Size the nested list so that every project of this city is shown
		ViewGroup.LayoutParams params = allProject.getLayoutParams();
		// Forty dp per project, converted to pixels for the current screen: three projects give
		// 120 dp.
		params.height = DensityUtil.dip2px(app, projects.size() * 40);
		allProject.setLayoutParams(params);
		return convertView;
	}

	
	public void onEventMainThread(TypedCode info) {

	}
}
