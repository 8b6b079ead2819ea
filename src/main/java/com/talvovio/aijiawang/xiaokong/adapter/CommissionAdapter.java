/*
 * Shows commission records from a JSON array, one row per record with its date, amount, status
 * text and type text, each written only when its key is present.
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

public class CommissionAdapter extends BaseAdapter{
	/**
	 * When null, getCount reports zero and no row is built.
	 */
	private JSONArray records;
	private MyApplication app;
	
	public CommissionAdapter(JSONArray obj,MyApplication apps) {
		records = obj;
		app = apps;
	}
	
	@Override
	public int getCount() {
		return records==null?0:records.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		System.out.println("ADApter: "+arg0);
		// Returns the raw array element at that position.
		return records.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view ;
		TextView date,price,status,type;
		if (convertView==null) {
			// Reached only when the list has no row to reuse.
			view = View.inflate(app,R.layout.item_commision_list, null);
		}else{
			view = convertView;
		}
		JSONObject object = records.getJSONObject(position);
		date = (TextView) view.findViewById(R.id.date);
		price = (TextView) view.findViewById(R.id.price);
		status = (TextView) view.findViewById(R.id.status);
		type = (TextView) view.findViewById(R.id.type);
		if (object.getString("commissionDate")!=null) {
			// Only the first ten characters of commissionDate are shown.
			date.setText(object.getString("commissionDate").substring(0, 10));
		}
		if (object.getString("amount")!=null) {
			// amount is read as a string, so it appears as the JSON value converts to text.
			price.setText(object.getString("amount"));
		}
		if (object.getString("statusText")!=null) {
			status.setText(object.getString("statusText"));
		}
		if (object.getString("commissionTypeText")!=null) {
			type.setText(object.getString("commissionTypeText"));
		}
		return view;
	}

}
