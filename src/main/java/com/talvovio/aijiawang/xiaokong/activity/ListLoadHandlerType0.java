/*
 * Handles the first reply of the approval search, shown with adapter type 0. On a "success" result
 * it replaces resultJson with the "data" array, sets a new BuilderAdapter on the list, gives
 * pagination the record total and installs ListRefreshListenerType0. Other results leave the
 * screen unchanged. A 401 failure clears the saved password and restarts at LoginActivity; any
 * other failure shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ListLoadHandlerType0 extends AsyncHttpResponseHandler
{
   final BackLogSearch search;
  
   ListLoadHandlerType0(BackLogSearch backLogSearch) {
    search = backLogSearch;
  }

@Override
public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			System.out.println(new String(responseBody));
			JSONObject jsonObject = JSON.parseObject(new String(responseBody));
			
			if(jsonObject.getString("result").equals("success")){
				search.resultJson=jsonObject.getJSONArray("data");
				search.adapter = new BuilderAdapter(search.app, search.searchType, search.resultJson,0);
				search.resultList.setAdapter(search.adapter);

				search.pagination.setTotal(jsonObject.getIntValue("recordsTotal"));


				
				search.resultList.setOnRefreshListener(new ListRefreshListenerType0(this));
				
			}
			
			
		
}

public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
	
	if(statusCode==401){
		search.toast("连接已失效，请重新登录");
		SharedPreferences.Editor editor = search.preferences.edit();
		editor.putString("passWord", null);
		editor.commit();
		
		// CLEAR_TASK together with NEW_TASK discards the current back stack, so pressing back on
		// the login screen does not return here.
		Intent intent=new Intent(search.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
		search.startActivity(intent);
		
	}else{
		search.toast("获取审核或申请时网络异常");}
			
}
	
}
