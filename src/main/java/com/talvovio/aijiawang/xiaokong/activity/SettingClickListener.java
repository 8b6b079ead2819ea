/*
 * Dispatches clicks on SettingActivity's rows by view id. Three rows open FeedBack, AboutYouFang
 * or Contact. The update row asks the Umeng update agent for a forced check and leaves the result
 * to UmengUpdateResultListener. Any other id only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.shezhi.AboutYouFang;
import com.talvovio.aijiawang.xiaokong.activity.shezhi.Contact;
import com.talvovio.aijiawang.xiaokong.activity.shezhi.FeedBack;
import com.umeng.update.UmengUpdateAgent;

class SettingClickListener implements android.view.View.OnClickListener {
    final SettingActivity host;
    SettingClickListener(SettingActivity settingactivity) {
        super();
        host = settingactivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.feedbackLiner:
            host.startActivity(FeedBack.class);
            return;

        case R.id.aboutLiner:
            host.startActivity(AboutYouFang.class);
            return;

        case R.id.contactLiner:
            host.startActivity(Contact.class);
            return;

        case R.id.updateLiner:
            // With auto popup off, the agent leaves the dialog to the listener set on the next
            // line.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener(this));
            UmengUpdateAgent.forceUpdate(host.app);
            return;

        default:
            Toast.makeText(host.app, "\u6539\u529F\u80FD\u6B63\u5728\u5F00\u53D1", 0).show();
            break;
        }
    }
}
