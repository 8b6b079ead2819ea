/*
 * Lists the additional buyers of a transaction, reading either from a JSON array of saved details
 * or from in-memory PersonInfo objects. When mode equals "details", both the row count and the row
 * data come from the array's name, call, tel and cardNo keys; any other mode reads the PersonInfo
 * list instead. Every row gets a numbered title and an invisible back image.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

import java.util.List;

public class BuyerAdapter extends BaseAdapter {
	private MyApplication app;
	private JSONArray details;
	private TextView nameView, sexView, telView, cardView, titleView;
	private ImageView backView;
	/**
	 * Chooses the data source on every call: "details" reads details, anything else reads buyers;
	 * it must be non-null because equals is called on it.
	 */
	private String mode;
	private List<PersonInfo> buyers;

	public BuyerAdapter(MyApplication app, JSONArray obj,
			List<PersonInfo> info, String mode) {
		super();
		this.app = app;
		this.details = obj;
		this.mode = mode;
		this.buyers = info;
	}

	@Override
	public int getCount() {
		return mode.equals("details") ? details.size() : buyers.size();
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
		View view;
		String str;
		if (convertView == null) {
			view = View.inflate(app, R.layout.activity_trans_item_buyers, null);
		} else {
			view = convertView;
		}
		backView = (ImageView) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.buyerTitle);
		nameView = (TextView) view.findViewById(R.id.transname);
		sexView = (TextView) view.findViewById(R.id.sex);
		telView = (TextView) view.findViewById(R.id.transtel);
		cardView = (TextView) view.findViewById(R.id.cardNo);

		// INVISIBLE keeps the back image's space in the layout but shows it on no row.
		backView.setVisibility(View.INVISIBLE);
		// Titles number from two: position 0 puts 2 in the title and position 1 puts 3.
		str = "买受人" + (position + 2) + "信息";
		titleView.setText(str);
		if (mode.equals("details")) {
			JSONObject object = details.getJSONObject(position);
			nameView.setText(object.getString("name"));
			sexView.setText(object.getString("call"));
			telView.setText(object.getString("tel"));
			cardView.setText(object.getString("cardNo"));
		} else {
			PersonInfo info = buyers.get(position);
			nameView.setText(info.getName());
			// The PersonInfo sex value fills the same field that the call key fills in details
			// mode.
			sexView.setText(info.getSex());
			telView.setText(info.getTel());
			cardView.setText(info.getCode());
		}
		return view;
	}

}
