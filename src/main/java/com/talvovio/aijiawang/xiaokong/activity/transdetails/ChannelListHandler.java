/*
 * Fills the channel picker that AddYuYueClickListener creates before its request. Each title in
 * the returned JSON array is added to the activity's channelOptions. When editing, the index of
 * the existing channel becomes status so the picker opens on it. The picker is then shown at the
 * bottom of channelLayout, and its selection is handed to ChannelSelectListener.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ChannelListHandler extends AsyncHttpResponseHandler {

	final AddYuYueClickListener owner;
	ChannelListHandler(AddYuYueClickListener addYuYueClickListener) {
		owner = addYuYueClickListener;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONArray jsonArray = JSON.parseArray(new String(responseBody));
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.size(); i++) {
				owner.activity.channelOptions.add(jsonArray.getJSONObject(i).getString("title"));
				//判断是添加还是编辑过来的
				if (owner.activity.details != null) {
					//编辑过来的，记录原渠道在列表中的位置
					if (owner.activity.details.getString("channel").equals(jsonArray.getJSONObject(i).getString("title"))) {
						owner.activity.status = i;
					}
				}
			}
			//为picker加载数据
			owner.activity.channelPicker.setPicker(owner.activity.channelOptions);
			owner.activity.channelPicker.showAtLocation(owner.activity.channelLayout, Gravity.BOTTOM, 0, 0);
			//设置选择的是原来的位置
			owner.activity.channelPicker.setSelectOptions(owner.activity.status);
			//设置点击事件
			owner.activity.channelPicker.setOnoptionsSelectListener(new ChannelSelectListener(this));
		}else {
			owner.activity.toast("无数据");

		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		owner.activity.toast("获取渠道时网络异常");

	}
	
}
