/*
 * Opens ForgetActivity from the login screen through LoginActivity's class-based startActivity
 * helper when the attached view is clicked.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class OpenForgetListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    OpenForgetListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.startActivity(ForgetActivity.class);
    }
}
