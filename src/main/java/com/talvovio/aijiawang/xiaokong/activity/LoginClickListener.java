/*
 * Handles the login button: it hides the keyboard, shows progress, checks that the user name and
 * password are filled, then gathers device details and the app version and passes everything to
 * LoginServiceImpl.loginAccessToken. The button's listener is removed at the start, and a fresh
 * instance is installed on every local failure, so repeated taps cannot start a second login. Once
 * the request is sent, restoring the listener and hiding progress are left to the login flow.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.request.LoginServiceImpl;

public class LoginClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {

        //暂时取消点击事件
        loginActivity.butLogin.setOnClickListener(null);

        loginActivity.progressBar.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginActivity.userName.getWindowToken(), 0);

        imm.hideSoftInputFromWindow(loginActivity.passWord.getWindowToken(), 0);


        // The texts are kept in the activity's fields rather than in locals, and those fields are
        // what gets passed to the service below.
        loginActivity.userNameString = loginActivity.userName.getText().toString();

        loginActivity.passWordString = loginActivity.passWord.getText().toString();

        // TextUtils.isEmpty treats null and "" alike, so input of only spaces counts as filled.
        if (TextUtils.isEmpty(loginActivity.userNameString)) {
            Toast.makeText(loginActivity.app, "请输入用户名", Toast.LENGTH_SHORT).show();
            loginActivity.butLogin.setOnClickListener(new LoginClickListener(loginActivity));
            loginActivity.progressBar.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(loginActivity.passWordString)) {
            Toast.makeText(loginActivity.app, "请输入密码", Toast.LENGTH_SHORT).show();
            loginActivity.butLogin.setOnClickListener(new LoginClickListener(loginActivity));
            loginActivity.progressBar.setVisibility(View.GONE);
        } else {

            try {
                String mob = Build.MANUFACTURER;
                String devDriver = Build.MODEL;
                String screenDriver = Build.VERSION.RELEASE;
                String motherBoardDriver = Build.ID;
                String motherBoardFactoryDriver = Build.PRODUCT;
                String phoneFactoryDriver = Build.USER;
                // getPackageInfo can throw NameNotFoundException, which the catch below handles
                // like any other failure: an error toast, the button enabled again, and progress
                // hidden.
                String deviceType = loginActivity.getPackageManager()
                        .getPackageInfo(loginActivity.getPackageName(), 0).versionName;

                LoginServiceImpl service = new LoginServiceImpl(loginActivity.app);

                // The access-token URL and the user-info URL come from string resources and sit on
                // either side of the user name and password in the argument list.
                service.loginAccessToken(mob, devDriver, screenDriver,
                        devDriver, deviceType,
                        loginActivity.getResources().getString(R.string.accessToken),
                        loginActivity.userNameString, loginActivity.passWordString,
                        loginActivity.getResources().getString(R.string.getUserInfo));
            } catch (Exception e) {
                loginActivity.toast("登录异常");
                e.printStackTrace();
                loginActivity.butLogin.setOnClickListener(new LoginClickListener(loginActivity));
                loginActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
