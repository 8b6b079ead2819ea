/*
 * Rebuilds ChangeFuKuanActivity's installment list whenever the installment count text changes. A
 * count from 0 to 20 produces that many JSON entries numbered from 1. These are bound through a
 * new InstallmentAddAdapter, and the list height is then resized to fit. A count outside that
 * range is rewritten to 20.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.InstallmentAddAdapter;

/**
 * 分期数输入框的监听函数，最多20期
 *
 */

 class QuantityTextWatcher implements TextWatcher {
	final ChangeFuKuanActivity activity;

	QuantityTextWatcher(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {


		// The list is reset first, so an empty field leaves installments empty while
		// installmentCount and the adapter keep their old values.
		activity.installments = new JSONArray();
		if(!TextUtils.isEmpty(s.toString())){
			// For example, 25 is replaced by "20", while 3 gives entries whose number fields are
			// 1, 2 and 3.
			if(Integer.parseInt(s.toString())>20||Integer.parseInt(s.toString())<0){
				activity.instalmentNumberEdit.setText("20");
			}
			else {
				for (int i = 0; i <Integer.parseInt(s.toString()); i++) {
					JSONObject  jsonobj=new JSONObject();
					jsonobj.put("number",i+1);

					activity.installments.add(jsonobj);

				}

				activity.installmentCount=Integer.parseInt(s.toString());

				// The adapter receives the new array and the count together, so both must be set
				// before this line.
				activity.installmentAdapter	= new InstallmentAddAdapter(activity.app, activity, activity.installments,activity.installmentCount);
				activity.installmentListView.setAdapter(activity.installmentAdapter);

				// The height is measured after setAdapter, so it reflects the new rows.
				activity.setListViewHeightBasedOnChildren(activity.installmentListView);

				System.out.println("jsonArray2  "+activity.installments);
			}
		}

	}

}
