/*
 * Handles the counselor-list reply by filling the activity's options list and opening a bottom
 * picker anchored to the sales-select row. It writes shared state on CustomerProjectActivity
 * (options, projectJson, optionsPicker), which CounselorSelectListener2 later reads. The raw
 * counselor array is passed to that listener for mapping a picked row back to a counselor id. Any
 * path that shows no picker re-enables the sales-select row here.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 请求顾问列表的回调监听器
 */
class CounselorListResponseHandler2 extends AsyncHttpResponseHandler{

	final CounselorListClickListener owner;
	
	CounselorListResponseHandler2(CounselorListClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		System.out.println("顾问列表："+jsonObject);
		// Only a result of "success" fills the picker; any other result shows the server's msg.
		if (jsonObject.getString("result").equals("success")) {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if (jsonArray!=null&&jsonArray.size()!=0) {
				
				// A fresh list is built on each reply, so earlier options are replaced. Index 0 is
				// always the fixed "随机分配" entry, which is why the selection listener reads
				// counselor n-1 for picker row n.
				owner.activity.options = new ArrayList<String>();
				owner.activity.options.add("随机分配");
				
				// projectJson is reused as the loop variable, so after the loop it holds the last
				// counselor object.
				owner.activity.projectJson = new JSONObject();
				for(int i=0;i<jsonArray.size();i++){
					owner.activity.projectJson = jsonArray.getJSONObject(i);
					// Entries without a name are left out of the picker.
					if (owner.activity.projectJson.getString("name")!=null) {
						owner.activity.options.add(owner.activity.projectJson.getString("name"));
					}
				}
				//条件选择器 
				owner.activity.optionsPicker = new OptionsPopupWindow(owner.activity);
				// The picker gets only the name strings; ids stay in jsonArray.
				owner.activity.optionsPicker.setPicker(owner.activity.options);
				//条件选择器初始化
				owner.activity.optionsPicker.setTimeChoice("置业顾问");
				// Shown at the bottom of the window, anchored to the sales-select row, with its
				// first row (the 随机分配 entry) preselected.
				owner.activity.optionsPicker.showAtLocation(owner.activity.salesSelectLayout, Gravity.BOTTOM, 0, 0);
				owner.activity.optionsPicker.setSelectOptions(0);//初始化选择位置
				// The whole array is passed on so the chosen row can be turned into a counselor
				// id.
				owner.activity.optionsPicker.setOnoptionsSelectListener(new CounselorSelectListener2(this, jsonArray));
			}else {
				// A missing or empty list counts as no counselors: the user is told and the row is
				// usable again.
				Toast.makeText(owner.activity.app, "该项目无推荐销售顾问", Toast.LENGTH_SHORT).show();
				owner.activity.salesSelectLayout.setEnabled(true);
			}
		}else {
			Toast.makeText(owner.activity.app, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
			owner.activity.salesSelectLayout.setEnabled(true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// On a transport failure the row is re-enabled so the user can retry.
		Toast.makeText(owner.activity.app, "网络异常", Toast.LENGTH_SHORT).show();
		owner.activity.salesSelectLayout.setEnabled(true);
	}

}
