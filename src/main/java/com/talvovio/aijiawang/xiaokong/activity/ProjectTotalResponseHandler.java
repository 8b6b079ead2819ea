/*
 * Handles the project-total reply by redrawing the dial chart of DingGouBaobiaoActivity with the
 * returned value, or showing the server's msg when the result is not "success".
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 项目总计请求的回调监听
 */
class ProjectTotalResponseHandler extends AsyncHttpResponseHandler{

	final DingGouBaobiaoActivity activity;
	
	ProjectTotalResponseHandler(DingGouBaobiaoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.toast("网络异常");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		System.out.println("项目总计："+jsonObject.toJSONString());
		if (jsonObject.getString("result").equals("success")) {
			// chartRender runs before the value is set, then invalidate schedules a redraw; a
			// missing data value is read as 0 by getFloatValue.
			activity.dialChart.chartRender();
			activity.dialChart.setCurrentStatus(jsonObject.getFloatValue("data"));
			//刷新视图
			activity.dialChart.invalidate();
		}else {
			
			activity.toast(jsonObject.getString("msg"));
		}
	}

}
