/*
 * Handles the reply for another page of backlog search results. When the JSON "result" is
 * "success", the "data" array is appended to the search screen's resultJson and the adapter is
 * told to redraw. Any other result changes nothing, and a network failure only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AppendListHandler extends AsyncHttpResponseHandler
{
  final BackLogSearch search;
  
  AppendListHandler(BackLogSearch backLogSearch) {
    search = backLogSearch;
  }

@Override
public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			System.out.println("add3:  "+new String(responseBody));
			JSONObject jsonObject = JSON.parseObject(new String(responseBody));
			if(jsonObject.getString("result").equals("success")){
				
				search.resultJson.addAll(jsonObject.getJSONArray("data"));
				search.adapter.notifyDataSetChanged();
			}
}

public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
			search.toast("获取审核或申请时网络异常");
}



}
