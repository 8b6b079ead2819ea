/*
 * Adapts a list of ProjectInfo to rows that show only each project's name. Rows are inflated from
 * item_city_project, using the owning CityProjectAdapter's app as the context.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;

import java.util.List;

/**
 * The projects of one city inside a CityProjectAdapter row; each row is 40 dp high.
 */
class CityProjectListAdapter extends BaseAdapter {

	/**
	 * Only its app is used here, as the context for inflating rows.
	 */
	final CityProjectAdapter owner;
	private List<ProjectInfo> projects;

	CityProjectListAdapter(CityProjectAdapter owner, List<ProjectInfo> projects) {
		this.owner = owner;
		this.projects = projects;
	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated, because a recycled row already holds the layout. The name is
		// set on every call so that a reused row never keeps the previous project's name.
		if (convertView == null) {
			convertView = View.inflate(owner.app, R.layout.item_city_project, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.allCityItemName);
		name.setText(projects.get(position).getProjectname());
		return convertView;
	}
}
