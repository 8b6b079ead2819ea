/*
 * Launch screen that decides where the app goes next. A background SplashThread is started after
 * the activity subscribes to EventBus. autoLogin sends first runs of a new version to the guide
 * page, starts a login with saved credentials, or opens the login screen. A StatusMessage with
 * code 1000 leads to the guide page or to one of two main screens, chosen by whether the user is a
 * manager. Any other code goes back to login. The subscription is dropped in onDestroy.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.request.LoginServiceImpl;

import de.greenrobot.event.EventBus;

public class SplashActivity extends BaseSetUpActivity
{

	private String userName;
	private String password;
	private PackageManager packageManager;
	/**
	 * Current build's version code. It stays 0 if the package lookup fails, and 0 never exceeds
	 * the stored value, so no guide page is shown in that case.
	 */
	private int versionCode;

	/**
	 * Built during object construction, before onCreate runs.
	 */
	Handler handler = new SplashHandler(this);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// Subscribing before the thread starts means a StatusMessage posted after it begins is
		// delivered to onEventMainThread.
		EventBus.getDefault().register(this);
		SplashThread splashThread = new SplashThread(this);
		splashThread.start();
	}

	public void onEventMainThread(StatusMessage messages)
	{
		// Only 1000 counts as success here. Every other code shows its message and routes to the
		// login screen.
		if (messages.getCode() == 1000)
		{
			Toast.makeText(app, messages.getMessage(), Toast.LENGTH_SHORT).show();
			packageManager = getPackageManager();
			//versionCode
			try
			{
				versionCode = packageManager.getPackageInfo(this.getPackageName(), 0).versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			// The stored code defaults to 0 when the key is absent. For example, a first install
			// with versionCode 3 compares 0 < 3 and opens the guide page, while a stored 3 against
			// 3 skips it.
			if (preferences.getInt("oldVeersionCode", 0) < versionCode)
			{
				startAndFinshActivity(GuidePageActivity.class);
			}
			else
			{
				// Managers get MainActivity3 and everyone else MainActivity2.
				// startAndFinshActivity also closes the splash.
				if (app.isManager())
				{
					startAndFinshActivity(MainActivity3.class);
				}
				else
				{
					startAndFinshActivity(MainActivity2.class);
				}
			}
		}
		else
		{
			Toast.makeText(app, messages.getMessage(), Toast.LENGTH_SHORT).show();
			startAndFinshActivity(LoginActivity.class);
		}
	}

	//Activity生命周期中要处理Eventbus的注销
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregistering here keeps EventBus from holding a reference to a destroyed activity and
		// delivering events to it.
		EventBus.getDefault().unregister(this);
	}

	protected void autoLogin()
	{

		//从preferences取得用户名和密码
		userName = preferences.getString("userName", null);
		password = preferences.getString("passWord", null);

		packageManager = getPackageManager();

		try
		{
			versionCode = packageManager.getPackageInfo(this.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		try
		{
			String deviceId = Build.MANUFACTURER;
			String productName = Build.MODEL;
			String osVersion = Build.VERSION.RELEASE;
			String deviceType = Build.ID;
			String appVersion = Build.PRODUCT;
			String programul = Build.USER;

			String appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			// The version check comes before the credential check, so after an upgrade the guide
			// page is shown even if credentials are saved.
			if (preferences.getInt("oldVeersionCode", 0) < versionCode)
			{
				startAndFinshActivity(GuidePageActivity.class);
			}
			else if (userName != null && password != null)
			{

				//如果已经登录过
				new LoginServiceImpl(app)
						.loginAccessToken(deviceId, productName, osVersion, productName, appVersionName, getResources().getString
										(R.string.accessToken), userName, password, getResources().getString(R.string.getUserInfo));
			}
			else
			{
				//如果没有自动登录跳转到登录界面
				Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.next_in, R.anim.next_out);
				finish();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to the JPush SDK, which expects this call in each activity's onPause.
		cn.jpush.android.api.JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the JPush SDK, paired with the onPause call above.
		cn.jpush.android.api.JPushInterface.onResume(this);
	}
}
