/*
 * Shows the entries of a fastjson JSONArray in item_opport_items_grid_one cells, one per entry,
 * with each entry's "name" string as the text. The item is the JSONObject at the position.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

/**
 * Grid of the names of a choice list (follow-up methods or customer levels) for SelectionPopup.
 */
public class SelectionAdapter extends BaseAdapter {

	private JSONArray items;
	private MyApplication app;

	/** tag is "followUpType" or "keHuDengJi"; both lists carry the shown text under "name". */
	public SelectionAdapter(JSONArray items, MyApplication app, String tag) {
		this.items = items;
		this.app = app;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the grid shows no cells; getItem and getView are then
		// never reached.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.getJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new cells are inflated; the name is rewritten on every call so a reused cell shows
		// the current entry.
		if (convertView == null) {
			convertView = View.inflate(app, R.layout.item_opport_items_grid_one, null);
		}
		TextView itemName = (TextView) convertView.findViewById(R.id.opportItemName);
		itemName.setText(items.getJSONObject(position).getString("name"));
		return convertView;
	}
}
