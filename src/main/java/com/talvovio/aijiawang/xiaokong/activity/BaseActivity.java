/*
 * Base screen that the app's activities extend. On creation it opens the private "config"
 * preferences, caches the application object and registers itself with AppManager; it also offers
 * helpers that start other activities with slide animations, show toasts and map titles to sex
 * labels. Token renewal hangs on needsRefresh: onStop clears it once the app has left the
 * foreground. The next onResume sets it again and posts the stored access and refresh tokens to
 * the URL in the refreshToken string resource, showing a progress HUD, with the reply going to
 * TokenRefreshHandler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.custom.ZprogressRFT;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;
import com.talvovio.aijiawang.xiaokong.util.AppManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class BaseActivity extends FragmentActivity {
	public MyApplication app;
	/**
	 * True while no renewal is due; onStop sets it false when the app goes to the background, and
	 * onResume sets it back to true before it sends one refresh request.
	 */
	public boolean needsRefresh = true;
	public SharedPreferences preferences;
	OAuthToken dialog;
	ZprogressRFT progressHud;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		app = (MyApplication)getApplication();
		AppManager.getInstance().pushOneActivity(this);
	}

	//销毁当前Activity，跳转到下一个Activity
	public void startAndFinshActivity(Class<?> Activity){
		// Opens the given activity with the forward animation and finishes this one, so pressing
		// Back later will not return here.
		Intent intent = new Intent(BaseActivity.this, Activity);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivity(intent);
        this.finish();
	}
	public void startAndFinshActivity(Class<?> Activity,Bundle bundle){
	    Intent intent = new Intent(BaseActivity.this, Activity);
	    intent.putExtras(bundle);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
	    startActivity(intent);
	    this.finish();
	}
	//不销毁当前Activity，跳转到下一个Activity
	public void startActivity(Class<?> Activity){
		Intent intent = new Intent(BaseActivity.this, Activity);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivity(intent);
	}
	public void startActivity(Class<?> Activity,Bundle bundle){
		Intent intent = new Intent(BaseActivity.this, Activity);
		intent.putExtras(bundle);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivity(intent);
	}
	//返回前一个页面  
	public void backAndFinshActivity(Class<?> Activity){
		// Plays the backward animation pair instead of the forward one, so the transition looks
		// like a step back while this screen closes.
		Intent intent = new Intent(BaseActivity.this, Activity);
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        startActivity(intent);
        this.finish();
	}
	/**
	 * id is the request code that this activity's onActivityResult later receives with the reply.
	 */
	public void startActivityForResult(Class<?> Activity,Bundle bundle,int id){
		Intent intent = new Intent(BaseActivity.this, Activity);
		intent.putExtras(bundle);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivityForResult(intent,id);
	}
	
	//返回到previous页面  
	public void goback(View view) {
        onBackPressed();
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        finish();
	}

	public void toast(String message){
		Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
	}
	public double doubleValue(String Text){
		return Double.parseDouble(Text);
	}
	/**
	 * Maps the title "先生" to "男" and "女士" to "女"; any other title returns null, and a null
	 * argument throws NullPointerException from the string switch.
	 */
	public String getSex(String sex){
		String isSex = null;
		switch (sex) {
		case "先生":
			isSex = "男";
			break;
		case "女士":
			isSex = "女";
			break;
		}
		return isSex;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Only a move to the background counts; if one activity stops while another activity of
		// this app is in front, needsRefresh stays true.
		if(!isAppOnForeground()){
			needsRefresh = false;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first resume after the app returns from the background; needsRefresh is
		// reset first, so later resumes send no further request.
		if(!needsRefresh){
            needsRefresh=true;
            // With no token there is nothing to renew, so no progress HUD is shown.
            if (app.getAccessToken() !=null) {
				progressHud = ZprogressRFT.getInstance(BaseActivity.this);
				progressHud.show();
				AsyncHttpClient client = new AsyncHttpClient();
				client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				RequestParams params = new RequestParams();
				params.put("accressToken", app.getAccessToken().getAccess_token());
				params.put("refreshToken", app.getAccessToken().getRefresh_token());
				String url = app.getResources().getString(R.string.refreshToken);
				client.post(url, params, new TokenRefreshHandler(BaseActivity.this));
            }
        }
	}
	public boolean isAppOnForeground(){
		return isAppOnForeground(this);
	}

	static boolean isAppOnForeground(Context context){
		// Answers true only if the process named after this package is reported with foreground
		// importance; a null process list gives false.
		android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if(appProcesses == null){
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
	}
	
}
