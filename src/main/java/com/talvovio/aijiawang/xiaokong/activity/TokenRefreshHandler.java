/*
 * Handles the token refresh reply. A "success" result builds an OAuthToken from "refreshToken",
 * "accressToken" and "expiration", stores it in the activity's dialog field and on the
 * application, and dismisses the progress HUD if one exists. A "fail" result logs the user out to
 * LoginActivity unless AppManager reports that screen as the last one. Other results do nothing,
 * and a network failure only shows a toast, leaving the stored token as it was.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.util.AppManager;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class TokenRefreshHandler extends AsyncHttpResponseHandler
{
    final BaseActivity activity;
    TokenRefreshHandler(BaseActivity baseActivity) {
    activity = baseActivity;
  }

	public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			System.out.println("responseBody "+new String(responseBody));
			JSONObject object = JSON.parseObject(new String(responseBody));
			
			if (object.getString("result").equals("success")) {
				
			activity.dialog = new OAuthToken(object.getString("refreshToken"), object.getString("accressToken"), 
					object.getString("expiration"));
			activity.app.setAccessToken(activity.dialog);
			
			if(activity.progressHud!=null){
			activity.progressHud.dismiss();
			}
		
				
			}else if(object.getString("result").equals("fail")){
				
				// When the last recorded activity equals LoginActivity.class, nothing is shown,
				// cleared or started.
				if(!AppManager.getInstance().getLastActivity().equals(LoginActivity.class)){
					
				Toast.makeText(activity.app, "登录已过期，请退出重新登录", Toast.LENGTH_SHORT).show();
				
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString("passWord", null);
				editor.commit();
				
				Intent intent=new Intent(activity.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);}
			}
			
	}

		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Toast.makeText(activity.app, "网络异常", Toast.LENGTH_SHORT).show();
		}
}
