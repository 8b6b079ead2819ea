/*
 * Shows customer rows from a JSON array with an honorific from the gender flag, the customer name
 * and the phone number. The number is shown in full unless the record carries a visible flag set
 * to false, in which case its middle digits are replaced with stars.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class CustomerAdapter extends BaseAdapter{
	private MyApplication app;
	/**
	 * When null, getCount reports zero and no row is built.
	 */
	private JSONArray customers;
	private TextView nameView,sexView,telView;
	public CustomerAdapter(MyApplication app,JSONArray customers) {
		this.app = app;
		this.customers = customers;
	}
	@Override
	public int getCount() {
		return customers==null?0:customers.size();
	}

	@Override
	public Object getItem(int position) {
		
		return customers.getJSONObject(position-1);
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view;
		if (convertView==null) {
			view = View.inflate(app, R.layout.item_showbuilder, null);
		}else{
			view = convertView;
		}
		nameView = (TextView) view.findViewById(R.id.builderName);
		sexView = (TextView) view.findViewById(R.id.sex);
		telView = (TextView) view.findViewById(R.id.tel);
		JSONObject object = customers.getJSONObject(position);
		// The honorific is written only when gender is present: true selects the first text, false
		// the second.
		if (object.getString("gender")!=null) {
			if (object.getBoolean("gender")) {
				sexView.setText("先生");
			}else{
				sexView.setText("女士");
			}
		}
		if (object.getString("customerName")!=null) {
			nameView.setText(object.getString("customerName"));
		}
		// Stays null when phoneNo is absent; the masking below is then skipped.
		String tel = null;
		if (object.getString("phoneNo")!=null) {
			tel = object.getString("phoneNo");
			telView.setText(object.getString("phoneNo"));
		}
		// Mask the middle digits when the number must not be shown
		if (object.getString("visible")!=null) {
			// Masking needs the visible key present and false, and a phone number read above.
			if (!object.getBooleanValue("visible") && tel != null) {
				// tel needs at least seven characters; an eleven-character number abcdefghijk
				// becomes abc****hijk.
				String telP = tel.substring(0,3);
				String telT = tel.substring(7);
				telView.setText(telP+"****"+telT);
			}
		}
		return view;
	}

}
