/*
 * Checks the forgot-password form on ForgetActivity and, if every check passes, posts the new
 * password to the update endpoint, with UpdatePasswordHandler handling the reply. The checks run
 * in a fixed order and stop at the first failure with a toast. Each click first removes the
 * button's listener, and every failure path installs a fresh one, so only one submission can be in
 * flight. On the send path the listener stays null until UpdatePasswordHandler restores it or the
 * screen closes.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;

public class ForgetSubmitListener implements View.OnClickListener {

    final ForgetActivity forgetActivity;

    public ForgetSubmitListener(ForgetActivity forgetActivity) {
        this.forgetActivity = forgetActivity;
    }

    @Override
    public void onClick(View v) {
        // Only the update button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.update:
                forgetActivity.updateButton.setOnClickListener(null);
                if (forgetActivity.phoneEdit.getText().toString().equals("")) {
                    Toast.makeText(forgetActivity.context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                if (forgetActivity.verifyEdit.getText().toString().equals("")) {
                    Toast.makeText(forgetActivity.context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                // Password checks use the trimmed text, so spaces around it neither count toward
                // the length nor fail the character rule.
                if (forgetActivity.passwordEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(forgetActivity.context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                // Length is checked before the pattern so a wrong length gets its own message;
                // "abc12" (5 chars) stops here, while "abc_12" (6 chars) passes here and fails the
                // pattern below.
                if (forgetActivity.passwordEdit.getText().toString().trim().length() < 6 || forgetActivity.passwordEdit.getText().toString().trim().length() > 10) {
                    Toast.makeText(forgetActivity.context, "请输入6~10位密码", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                if (!forgetActivity.passwordEdit.getText().toString().trim().matches("^[a-zA-Z0-9]{6,10}$")) {
                    Toast.makeText(forgetActivity.context, "密码只可以使用字母，数字", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }

                if (forgetActivity.passwordEdit2.getText().toString().equals("")) {
                    Toast.makeText(forgetActivity.context, "密码验证不能为空", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                // This comparison uses the untrimmed texts, so " abc123" and "abc123" count as
                // different.
                if (!forgetActivity.passwordEdit.getText().toString().equals(forgetActivity.passwordEdit2.getText().toString())) {
                    Toast.makeText(forgetActivity.context, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                boolean codeMatches;
                try {
                    // A non-numeric or out-of-range entry makes parseInt throw, and that counts as
                    // a wrong code instead of a crash.
                    codeMatches = forgetActivity.verifyCode == Integer.parseInt(forgetActivity.verifyEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    codeMatches = false;
                }
                if (!codeMatches) {
                    Toast.makeText(forgetActivity.context, "验证码错误", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                // The typed phone must equal forgetActivity.phone; the toast says this is the
                // number that received the verification SMS.
                if (!forgetActivity.phone.equals(forgetActivity.phoneEdit.getText().toString())) {
                    Toast.makeText(forgetActivity.context, "手机号与收取验证短信号码不一致", Toast.LENGTH_SHORT).show();
                    forgetActivity.updateButton.setOnClickListener(new ForgetSubmitListener(forgetActivity));
                    break;
                }
                //请求修改
                String url = forgetActivity.getResources().getString(R.string.update) + forgetActivity.phoneEdit.getText().toString() + "&pwd=" + forgetActivity.passwordEdit2.getText().toString().trim();
                // The URL adds the typed phone and the trimmed confirmation password to the update
                // string resource. The listener stays detached here, and UpdatePasswordHandler
                // reattaches it on failure.
                new AsyncHttpClient().post(url, new UpdatePasswordHandler(this));
                break;
        }
    }
}
