/*
 * Guards the way into AddRcmdProjectActivity. Only an 11-digit number accepted by
 * IdCardUtils.isMobile goes on; each other outcome shows a toast and re-enables fastFollowText.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;

/**
 * 下一步点击监听，校验电话号码后跳转推荐项目页面
 *
 */
class PhoneNextClickListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    PhoneNextClickListener(AddBuilderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Emptiness is judged on the text shown in telEdit, which may be the masked form, while
        // the format check below uses originalTel instead.
        if (TextUtils.isEmpty(activity.telEdit.getText().toString())) {
            activity.toast("电话不能为空");
            activity.fastFollowText.setEnabled(true);
        } else if (IdCardUtils.isMobile(activity.originalTel)
                && activity.originalTel.length() == 11) {// 添加客户时候必须输入有效的手机号码
            Bundle extra = new Bundle();
            extra.putInt("activeCount", 5);
            extra.putString("phoneNo", activity.originalTel);
            extra.putBoolean("FromAdd", true);
            // Request code 111 identifies this launch in the activity's result callback, and the
            // extras pass along the validated originalTel with the FromAdd flag set.
            activity.startActivityForResult(AddRcmdProjectActivity.class, extra, 111);

        } else {
            activity.toast("电话号码不正确");
            activity.fastFollowText.setEnabled(true);
        }
    }
}
