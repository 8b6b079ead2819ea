/*
 * Handles the first reply of the capital search, shown with adapter type 1. On a "success" result
 * it replaces resultJson with the "data" array, sets a new BuilderAdapter on the list, records the
 * total in pagination and installs ListRefreshListenerType1. Other results leave the screen as it
 * was. A 401 failure clears the saved password and starts LoginActivity in a new task; other
 * failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ListLoadHandlerType1 extends AsyncHttpResponseHandler
{
   final BackLogSearch search;
  
   ListLoadHandlerType1(BackLogSearch backLogSearch) {
    search = backLogSearch;
  }

@Override
public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			System.out.println("getDefaultCapatial:  "+new String(responseBody));
			JSONObject jsonObject = JSON.parseObject(new String(responseBody));
			
			
			
			if(jsonObject.getString("result").equals("success")){
				search.resultJson=jsonObject.getJSONArray("data");
				search.adapter = new BuilderAdapter(search.app, search.searchType, search.resultJson,1);
				search.resultList.setAdapter(search.adapter);

				// This total is what ListRefreshListenerType1 compares against through
				// getTotalPage when the user pulls up.
				search.pagination.setTotal(jsonObject.getIntValue("recordsTotal"));


				
				search.resultList.setOnRefreshListener(new ListRefreshListenerType1(this));
				
			}
			
			
		
}

public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
	
	if(statusCode==401){
		search.toast("连接已失效，请重新登录");
		SharedPreferences.Editor editor = search.preferences.edit();
		editor.putString("passWord", null);
		editor.commit();
		
		Intent intent=new Intent(search.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
		search.startActivity(intent);
		
	}else{
		search.toast("获取审核或申请时网络异常");}
			
}
	
}
