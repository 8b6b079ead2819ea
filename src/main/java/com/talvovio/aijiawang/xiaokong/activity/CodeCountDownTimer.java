/*
 * Runs ForgetActivity's verify button as a countdown: each tick disables it and shows the whole
 * seconds left, and finishing enables it again with a retry label.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final ForgetActivity forgetActivity;

    public CodeCountDownTimer(ForgetActivity forgetActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.forgetActivity = forgetActivity;
    }

    @Override
    public void onFinish() {
        forgetActivity.verifyButton.setText("重新验证");
        forgetActivity.verifyButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        forgetActivity.verifyButton.setClickable(false);
        // Integer division drops the remainder, so 59500 ms left shows as 59 seconds.
        forgetActivity.verifyButton.setText(millisUntilFinished / 1000 + "秒");

    }

}
