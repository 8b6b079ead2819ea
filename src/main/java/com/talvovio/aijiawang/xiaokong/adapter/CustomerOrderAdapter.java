/*
 * Renders one row per customer order from a JSON array: the project name, the status text with a
 * matching status image, and a progress line of four circles joined by three bars. Each getView
 * call first resets all seven progress pieces to the qianhui colour and clears the four date
 * labels, then colours and dates one step per entry in the order's logs array. Rows are reused by
 * the list, so the reset has to come before the log-driven highlighting.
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

public class CustomerOrderAdapter extends BaseAdapter{
	MyApplication app;
	/**
	 * Order objects in list order; when null, getCount reports zero.
	 */
	JSONArray orders;
	public CustomerOrderAdapter(MyApplication app, JSONArray orders) {
		this.app = app;
		this.orders = orders;
	}
	@Override
	public int getCount() {
		return orders==null?0:orders.size();
	}
	@Override
	public Object getItem(int arg0) {
		
		// Unlike getItemId, this exposes the actual order object at that position.
		return orders.getJSONObject(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view;
		if (convertView==null) {
			view = View.inflate(app, R.layout.item_customerorderl_list, null);
		}else{
			view = convertView;
		}
		JSONObject object = orders.getJSONObject(position);
			
		TextView pjctName, type,status;
		// view1 to view3 sit between consecutive circles in the reset order below, and each is
		// coloured qianhong only when the circles on both sides are reached.
		View view1,view2,view3;
		ImageView img1,img2,img3,img4,staImg;
		TextView date1,date2,date3,date4;
		pjctName = (TextView) view.findViewById(R.id.pjctName);
		type = (TextView) view.findViewById(R.id.type);
		status = (TextView) view.findViewById(R.id.status);
		view1 = (View) view.findViewById(R.id.view1);
		view2 = (View) view.findViewById(R.id.view2);
		view3 = (View) view.findViewById(R.id.view3);
		img1 = (ImageView) view.findViewById(R.id.img1);
		img2 = (ImageView) view.findViewById(R.id.img2);
		img3 = (ImageView) view.findViewById(R.id.img3);
		img4 = (ImageView) view.findViewById(R.id.img4);
		staImg = (ImageView) view.findViewById(R.id.staImg);
		date1 = (TextView) view.findViewById(R.id.date1);
		date2 = (TextView) view.findViewById(R.id.date2);
		date3 = (TextView) view.findViewById(R.id.date3);
		date4 = (TextView) view.findViewById(R.id.date4);
		if (object.getString("projectName")!=null) {
			pjctName.setText(object.getString("projectName"));
		}
		// The raw status text is shown as it is; the switch only picks the image.
		if (object.getString("status")!=null) {
			String statusText = object.getString("status");
			status.setText(statusText);
			switch (object.getString("status")) {
			// Status values are matched literally, and an unlisted one falls to default, which
			// sets no image.
			case "定购":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.dinggou1));
				break;
			case "无效":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.cuowu));
				break;
			case "未判客":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.weipanke));
				break;
			case "已过期":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.yiguoqi));
				break;
			case "跟进":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.genjin));
				break;
			case "带看":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.daikan));
				break;
			case "预约":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.yuyue1));
				break;
			// This status and the next share the modify drawable, just as two other statuses share
			// cuowu.
			case "签约":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.modify));
				break;
			case "结佣":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.modify));
				break;
			case "ERROR":
				staImg.setBackground(app.getResources().getDrawable(R.drawable.cuowu));
				break;

			default:
				break;
			}
		}
		// A recycled row first goes back to no reached step and no dates, as the layout has it.
		for (View step : new View[] {img1, view1, img2, view2, img3, view3, img4}) {
			// qianhui is applied as a flat background colour, which also replaces any circle1
			// drawable a circle got on an earlier bind.
			step.setBackgroundColor(app.getResources().getColor(R.color.qianhui));
		}
		for (TextView date : new TextView[] {date1, date2, date3, date4}) {
			// Clearing stops a reused row from keeping dates of an order that had more logs.
			date.setText("");
		}
		// Highlight one step of the progress line per log entry
		if (object.getJSONArray("logs")!=null) {
			JSONArray logs = object.getJSONArray("logs");
			// Steps up to the log count are coloured and dated in order; counts above four or zero
			// change nothing.
			switch (logs.size()) {
			// One log: only the first circle becomes circle1 and takes the first log's
			// operationDate.
			case 1:
				img1.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				// A log without operationDate leaves its label blank, as it was cleared above.
				if (logs.getJSONObject(0).getString("operationDate")!=null) {
					date1.setText(logs.getJSONObject(0).getString("operationDate"));
				}
				
				break;
			// Two logs: circles one and two plus the bar between them, with the log at index i
			// dating circle i+1.
			case 2:
				img1.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(0).getString("operationDate")!=null) {
					date1.setText(logs.getJSONObject(0).getString("operationDate"));
				}
				// A bar turns qianhong only together with the circle after it.
				view1.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
				img2.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(1).getString("operationDate")!=null) {
					date2.setText(logs.getJSONObject(1).getString("operationDate"));
				}
				
				break;
			// Three logs add the second bar and the third circle with its date.
			case 3:
				img1.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(0).getString("operationDate")!=null) {
					date1.setText(logs.getJSONObject(0).getString("operationDate"));
				}
				view1.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
				img2.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(1).getString("operationDate")!=null) {
					date2.setText(logs.getJSONObject(1).getString("operationDate"));
				}
				view2.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
				img3.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(2).getString("operationDate")!=null) {
					date3.setText(logs.getJSONObject(2).getString("operationDate"));
				}

				break;
			// Four logs fill the whole line: all four circles, all three bars and all four dates.
			case 4:
				img1.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(0).getString("operationDate")!=null) {
					date1.setText(logs.getJSONObject(0).getString("operationDate"));
				}
				view1.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
				img2.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(1).getString("operationDate")!=null) {
					date2.setText(logs.getJSONObject(1).getString("operationDate"));
				}
				view2.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
				img3.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(2).getString("operationDate")!=null) {
					date3.setText(logs.getJSONObject(2).getString("operationDate"));
				}
				view3.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
				img4.setBackground(app.getResources().getDrawable(R.drawable.circle1));
				if (logs.getJSONObject(3).getString("operationDate")!=null) {
					date4.setText(logs.getJSONObject(3).getString("operationDate"));
				}

				break;

			default:
				break;
			}
		}
		
		return view;
	}

}
