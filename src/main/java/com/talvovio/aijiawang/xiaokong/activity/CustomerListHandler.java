/*
 * Handles the first-page customer list reply. It keeps the raw body, reads the record total and
 * derives the page count, and stores the "data" array as the activity's customers. It then wires a
 * new adapter, item click listener and pull-to-refresh listener to the list; both listeners reach
 * the activity through this handler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerListHandler extends AsyncHttpResponseHandler
{
   final BuilderActivity activity;
  
   CustomerListHandler(BuilderActivity builderActivity) {
    activity = builderActivity;
  }

	public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			
			
			activity.headerTitle=new String(responseBody);
			JSONObject jsonObject = JSON.parseObject(activity.headerTitle);
			activity.totalCount=jsonObject.getIntValue("recordsTotal");
			activity.countText.setText("( " + activity.totalCount + " )");
			
			// The page count is the ceiling of total over pageSize, with at least one page. With
			// pageSize 10, a total of 25 leaves remainder 5 and gives 3 pages, 20 gives exactly 2,
			// and 0 gives 1.
			if(activity.totalCount<activity.pageSize){
			   activity.pageCount=1;
			}else if(activity.totalCount>=activity.pageSize){
				if(activity.totalCount % activity.pageSize==0)
					activity.pageCount=(activity.totalCount / activity.pageSize);
				else
					activity.pageCount=(activity.totalCount / activity.pageSize) + 1;
			}
			
			activity.customers=jsonObject.getJSONArray("data") ;
			activity.adapter = new BuilderListAdapter2(activity.app, activity.customers,activity.orderColumn);
			activity.listView.setAdapter(activity.adapter);
			
			activity.listView.setOnItemClickListener(new CustomerItemClickListener(this));
			
			activity.listView.setOnRefreshListener(new CustomerRefreshListener(this));
	}

		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Toast.makeText(activity.app, "网络异常", Toast.LENGTH_SHORT).show();
		}
}
