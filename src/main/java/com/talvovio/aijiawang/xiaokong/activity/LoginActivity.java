/*
 * Shows the login form, fills in the saved user name, and learns the login outcome from the event
 * bus rather than from a direct callback. initViews registers this activity with EventBus and
 * wires the login listener, the text watchers and the clear icons. onEventMainThread receives a
 * StatusMessage. On code 1000 it saves the credentials and opens one of two main screens depending
 * on the manager flag; any other code re-arms the login button and hides the progress ring.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.money.UpdateChecker;

import de.greenrobot.event.EventBus;

import java.util.HashSet;

/** 登录页面的活动 */
public class LoginActivity extends BaseSetUpActivity {
	EditText userName,passWord;
	Button butLogin;
	String userNameString, passWordString;
	ImageView deleteTel,deletePwd;
	private TextView forgetPwd;
	ProgressBar progressBar;//圆环等待对话框
	private UpdateChecker updateChecker;
	private Button logo;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login2);
		initViews();
		// Runs only after initViews, so the form is already on screen when the update check
		// starts.
		updateChecker = new UpdateChecker(this);
        updateChecker.checkUpdate(1);
	}

	/**
	 * EventBus calls this on the UI thread for every StatusMessage posted while the activity is
	 * registered. The values saved on success are the userNameString and passWordString fields, so
	 * they must hold the entered text by the time the event arrives.
	 */
	public void onEventMainThread(StatusMessage message) {
		if (message.getCode() == 1000) {
			Toast.makeText(app, message.getMessage(), Toast.LENGTH_SHORT).show();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("userName", userNameString);
			editor.putString("passWord", passWordString);
			// commit writes synchronously, so both values are stored before startAndFinshActivity
			// leaves this screen.
			editor.commit();
			if (app.isManager()) {
				startAndFinshActivity(MainActivity3.class);
			} else {
				startAndFinshActivity(MainActivity2.class);
			}
		}else {
			Toast.makeText(app, message.getMessage(), Toast.LENGTH_SHORT).show();
			// A new LoginClickListener is attached after a failure so the user can try again.
			butLogin.setOnClickListener(new LoginClickListener(this));
			progressBar.setVisibility(View.GONE);
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViews; without it the bus would keep delivering
		// events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		forgetPwd = (TextView) findViewById(R.id.forgetPwd);
		forgetPwd.setOnClickListener(new OpenForgetListener(this));
		//注册事件总线，用于接收服务器返回的提示信息
		EventBus.getDefault().register(this);
		userName = (EditText) findViewById(R.id.userName);
		passWord = (EditText) findViewById(R.id.passWord);
		deleteTel = (ImageView) findViewById(R.id.deleteTel);
		deletePwd = (ImageView) findViewById(R.id.deletePwd);
		butLogin = (Button) findViewById(R.id.login);
		logo = (Button) findViewById(R.id.backUsermenu);
		// A null default marks "nothing saved". Only the user name is put back into the form; the
		// stored password is read into the field but never shown.
		userNameString=preferences.getString("userName", null);
		passWordString=preferences.getString("passWord", null);
		if ((userNameString !=null)) {
			userName.setText(userNameString);
		}
		butLogin.setOnClickListener(new LoginClickListener(this));
		// The second argument tells each watcher which field it is attached to.
		MyEditTextWatcher watcher=new MyEditTextWatcher(this, "userName");
		MyEditTextWatcher watcher2=new MyEditTextWatcher(this, "passWord");
		userName.addTextChangedListener(watcher);
		passWord.addTextChangedListener(watcher2);

		//重置推送的别名和标签
		cn.jpush.android.api.JPushInterface.setAliasAndTags(this, "", cn.jpush.android.api.JPushInterface.filterValidTags(new HashSet<String>()), new JPushTagCallback(this));
	}

	/**
	 * Takes a View, so it can serve as a click handler. It empties the field and hides its own
	 * clear icon.
	 */
	public void deleteTel(View view) {
		userName.setText("");
		deleteTel.setVisibility(View.INVISIBLE);
	}

	public void deletePwd(View view) {
		passWord.setText("");
		deletePwd.setVisibility(View.INVISIBLE);
	}
}
