/*
 * Lets a user request an SMS verification code for a phone number and then submit a new password.
 * initViews prefills the phone field from the stored user info and locks it when a number is
 * there. getVerify, which takes the clicked view, checks the number, starts a 60-second countdown
 * and posts a random six-digit code inside the message text to the getVerify URL. The generated
 * code stays in verifyCode on the instance, where code holding this activity can read it along
 * with the edit fields.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.security.SecureRandom;

/**
 * 忘记密码页面
 *
 */
public class ForgetActivity extends BaseActivity {
    Button updateButton;
    Button verifyButton;
    EditText phoneEdit;
    EditText verifyEdit;
    EditText passwordEdit;
    EditText passwordEdit2;
    Context context = this;

    String phone;
    /**
     * Zero until getVerify first sends. Each send replaces it, so only the most recent code is
     * kept.
     */
    int verifyCode;

    private CodeCountDownTimer countDownTimer;

    private void initViews() {
        this.updateButton = (Button) this.findViewById(R.id.update);
        this.verifyButton = (Button) this.findViewById(R.id.getVerify);
        this.phoneEdit = (EditText) this.findViewById(R.id.userName);
        this.verifyEdit = (EditText) this.findViewById(R.id.yanzhen);
        this.passwordEdit = (EditText) this.findViewById(R.id.passWord);
        this.passwordEdit2 = (EditText) this.findViewById(R.id.passWord2);
        // 60000 ms in total with a tick every 1000 ms, which gives 60 one-second ticks.
        this.countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);

        // An exception from missing user info is swallowed, so the phone field stays editable and
        // empty.
        try {
            if (this.app.getUserInfo().getTel() != null) {
                this.phoneEdit.setText(this.app.getUserInfo().getTel().toString());
                this.phoneEdit.setEnabled(false);
                this.phoneEdit.setFocusable(false);
                this.phoneEdit.setFocusableInTouchMode(false);
                this.verifyButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        // Sets the number again even if the block above failed partway. When there is no user or
        // number, the exception lands in an empty catch.
        try {
            this.phoneEdit.setText(this.app.getUserInfo().getTel().toString());
        } catch (Exception e) {

        }
    }

    /**
     * Only the update button gets a listener here. No listener is set on the verify button in this
     * class.
     */
    private void onclick() {
        this.updateButton.setOnClickListener(new ForgetSubmitListener(this));
    }

    public void getVerify(View view) {
        this.phone = this.phoneEdit.getText().toString().trim();
        // The checks run in order, each with its own toast: not empty, then exactly 11 characters,
        // then IdCardUtils.isMobile.
        if (!TextUtils.isEmpty(this.phone)) {
            if (this.phone.length() == 11) {
                if (IdCardUtils.isMobile(this.phone)) {
                    // The countdown starts before the request is sent, so it runs whatever happens
                    // to the SMS.
                    this.countDownTimer.start();
                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();
                    // six-digit code in the range 100000..999999
                    this.verifyCode = 100000 + new SecureRandom().nextInt(900000);
                    String mCode = new String("您的验证码是：" + this.verifyCode + "。请不要把验证码泄露给其他人。");
                    params.put("account", "YOUR_SMS_ACCOUNT");
                    params.put("password", "YOUR_SMS_PASSWORD");
                    params.put("mobile", this.phone);
                    params.put("content", mCode);
                    // The code is stored before the post, so verifyCode holds the new value even
                    // if the send fails. The response handler receives this activity.
                    client.post(this.getResources().getString(R.string.getVerify), params, new SmsCodeResponseHandler(this));
                } else {
                    Toast.makeText(this.app, "手机号码不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.app, "手机号码必须为11位", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.app, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initViews();
        onclick();
    }
}
