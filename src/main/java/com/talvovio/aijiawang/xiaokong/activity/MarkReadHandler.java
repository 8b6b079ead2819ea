/*
 * Handles the reply to the mark-as-read request sent for a tapped new customer. On success it
 * hides the row's R.id.pic image and sets the customer's "ifNew" to false, so later taps skip the
 * request. A 401 clears the saved password and returns to LoginActivity in a fresh task; other
 * failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MarkReadHandler extends AsyncHttpResponseHandler 
{
   final CustomerItemClickListener owner;
  private final  View itemView;
/**
 * Raw list position including the header row; the matching customers index is position - 1.
 */
private final int position;
   MarkReadHandler(CustomerItemClickListener customerItemClickListener, View view, int i) {
    owner = customerItemClickListener;
	this.itemView=view;
	this.position=i;
  }

	public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			ImageView viewById = (ImageView) itemView.findViewById(R.id.pic);
			viewById.setVisibility(View.GONE);
			owner.owner.activity.customers.getJSONObject(position - 1).remove("ifNew");
			owner.owner.activity.customers.getJSONObject(position - 1).put("ifNew", false);
	}

		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if(statusCode==401){
				owner.owner.activity.toast("连接已失效，请重新登录");
				SharedPreferences.Editor editor = owner.owner.activity.preferences.edit();
				editor.putString("passWord", null);
				editor.commit();
				
				Intent intent=new Intent(owner.owner.activity.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.owner.activity.startActivity(intent);
				
			}else{
				owner.owner.activity.toast("网络异常");}
		}
}
