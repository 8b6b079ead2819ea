/*
 * Builds the filter popup: a left list of filter groups and a right list of the chosen group's
 * items, both backed by listArray. Construction binds the views and starts the network loads. With
 * the project permission the counselor request goes first and its handler sends the filter-data
 * request; otherwise the filter-data request goes out at once. FilterDataResponseHandler then
 * fills listArray and the adapters, the click listeners change currentTab and the isSelect flags,
 * and SubmitClickListener3 reads the flags back by group index.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class FilterPopup extends PopupWindow {
	
	private Button reloadButton;
	private Button submitButton;
	
	ListView leftList;
	ListView rightList;
	View contentView;
	Activity activity;
	
	String startTime;
	String endTime;
	/**
	 * Filter-data reply text with selections reset; ReloadClickListener re-parses it to rebuild
	 * listArray.
	 */
	String allJson;
	/**
	 * Counselor reply text. newArray parses it again, so with the permission it must be set before
	 * newArray runs.
	 */
	String rawJson;
	/**
	 * Groups shown in the left list. Each entry holds an "opportName" and a "sysOpptItems" array
	 * whose objects carry an "isSelect" flag of 0 or 1.
	 */
	JSONArray listArray;
	private JSONArray opportArray;
	/**
	 * Index into listArray of the group shown in the right list.
	 */
	int currentTab = 0;
	public static int selectedTabIndex = -1;
	
	private String url;

	@SuppressWarnings("deprecation")
	public FilterPopup(Activity context, MyApplication application, String typedName) {
		super(context);
		this.activity=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popuwindow_saixuan, null);
		
		// Fills the button and list fields, so it must run before the listeners below are
		// attached.
		loadFilterData(application, typedName);
		
		reloadButton.setOnClickListener(new ReloadClickListener(this, application));
		submitButton.setOnClickListener(new SubmitClickListener3(this, application));
		
		this.setContentView(contentView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);

		// semi-transparent black backdrop
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new FilterTouchListener(this, application));
	}

	private void loadFilterData(MyApplication application,String typedName) {
		reloadButton=(Button) contentView.findViewById(R.id.btnReload);
		submitButton=(Button) contentView.findViewById(R.id.btnSubmit);
		leftList = (ListView) contentView.findViewById(R.id.saiXuanCenter);
		rightList = (ListView) contentView.findViewById(R.id.saiXuanRight);
		
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("webAndPhone", 1);
		int voice = 2;
		// typedName must not be null, since a switch on a null String throws. For example, "来访"
		// gives voice 1 and telAndLiberate 1. A name matching no case keeps voice 2 and adds no
		// telAndLiberate, and loadFilterList then sends no request.
		switch (typedName) {
		case "来电":
			voice = 0;
			params.put("telAndLiberate", 0);
			break;
		case "来访":
			voice = 1;
			params.put("telAndLiberate", 1);
			break;
		case "全部":
			voice = 3;
			params.put("telAndLiberate", 3);
			break;
		default:
			break;
		}

		if (application.getPermissions().contains("Customer_Management_Project")) {
			url = new StringBuilder().append(application.getResources().getString(R.string.getguwen))
					.append(application.getProject().getProjectid()).append("&companyId=")
					.append(application.getUserInfo().getCompanyDetail().getId()).toString();
			AsyncHttpClient prohttpClient = new AsyncHttpClient();
			// newArray reads rawJson, so the counselor request goes first and its handler then
			// sends the filter request.
			prohttpClient.get(url, new CounselorResponseHandler(this, application, httpClient, params, voice));
		} else {
			loadFilterList(application, httpClient, params, voice);
		}
	}

	void loadFilterList(MyApplication application, AsyncHttpClient httpClient, RequestParams params, int voice) {
		// Example: voice 1 yields a URL ending in "2&telOrVist=1&projectId=" plus the project id,
		// sent with webAndPhone=1 and telAndLiberate=1.
		if (2 != voice) {
			url = new StringBuilder()
					.append(application.getResources().getString(R.string.selectAllByWebAndPhoneTelAndLiberate))
					.append(2).append("&telOrVist=").append(voice).append("&projectId=").append(application.getProject().getProjectid()).toString();
			httpClient.get(url, params, new FilterDataResponseHandler(this, application));
		}
	}

	public void dismissAndClear(MyApplication application) {
		dismiss();
	}
	
	// prepends the locally built filter groups (and the counselor group, if permitted) to the given list
	public void newArray(JSONArray jsonArray,MyApplication application){
		// Each add(0, ...) prepends, so the final order is reversed. The "添加时间" group with "开始时间"
		// then "结束时间" ends at index 0. The "销控状态" group with "预约", "签约", "订购" sits at index 1, the
		// counselor group at index 2 when permitted, and the server groups after them. The
		// listeners depend on these indexes.
		String[] opportNameArray={"销控状态","添加时间"};
		String[] itemNameArray1={"结束时间","开始时间"};
		String[] itemNameArray2={"订购","签约","预约"};
		JSONObject jsonObject1=new JSONObject();
		if (application.getPermissions().contains("Customer_Management_Project")) {
			// Counselor items are rebuilt from rawJson on each call, in reverse reply order. A
			// missing or null name is stored as an empty string.
			opportArray= JSON.parseObject(rawJson).getJSONArray("list");
			jsonObject1.put("opportName","置业顾问");
			JSONArray jsonArray1=new JSONArray();
			for (int i = 0; i < opportArray.size(); i++) {
				JSONObject jsonObject3=new JSONObject();
				if (opportArray.getJSONObject(i).containsKey("name")&&opportArray.getJSONObject(i).getString("name")!=null) {
					jsonObject3.put("name", opportArray.getJSONObject(i).getString("name"));
				}else {
					jsonObject3.put("name", "");
				}
				jsonObject3.put("counselorId", opportArray.getJSONObject(i).getString("id"));
				jsonObject3.put("isSelect", 0);
				jsonArray1.add(0,jsonObject3);
			}
			jsonObject1.put("sysOpptItems", jsonArray1);
			jsonArray.add(0,jsonObject1);
		}
		String[] itemNameArray = null;
		for(int i=0;i<opportNameArray.length;i++){
			JSONObject tempJsonObject=new JSONObject();
			tempJsonObject.put("opportName",opportNameArray[i]);
			JSONArray jsonArray2=new JSONArray();
			if (i==1) {
				itemNameArray=itemNameArray1;
			}else if (i==0) {
				itemNameArray=itemNameArray2;
			}
			for(int j=0;j<itemNameArray.length;j++){
				JSONObject tempJsonObject2=new JSONObject();
				tempJsonObject2.put("name",itemNameArray[j]);
				tempJsonObject2.put("isSelect", 0);
				jsonArray2.add(0, tempJsonObject2);
			}
			tempJsonObject.put("sysOpptItems", jsonArray2);
			jsonArray.add(0, tempJsonObject);
		}
	}
	
}
