/*
 * Settings screen that shows the installed app's version name and makes four sections clickable:
 * about, contact, feedback and update. initViews must run before setClickListeners, because the
 * listeners are attached to the layouts it looks up.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;

public class SettingActivity extends BaseActivity {

    private LinearLayout feedbackLayout;
    private TextView aboutText;
    private TextView versionText;
    private LinearLayout aboutLayout;
    private LinearLayout contactLayout;
    private LinearLayout updateLayout;

    PackageInfo packageInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting_content);
        initViews();
        setClickListeners();
    }

    private void setClickListeners() {
        //点击模块事件
        aboutLayout.setOnClickListener(new SettingClickListener(this));
        contactLayout.setOnClickListener(new SettingClickListener(this));
        feedbackLayout.setOnClickListener(new SettingClickListener(this));
        updateLayout.setOnClickListener(new SettingClickListener(this));
    }

    private void initViews() {
        feedbackLayout = (LinearLayout) findViewById(R.id.feedbackLiner);
        aboutText = (TextView) findViewById(R.id.about);
        versionText = (TextView) findViewById(R.id.version);
        aboutLayout = (LinearLayout) findViewById(R.id.aboutLiner);
        contactLayout = (LinearLayout) findViewById(R.id.contactLiner);
        updateLayout = (LinearLayout) findViewById(R.id.updateLiner);
        // Looks up this app's own package with flags 0, which is enough to read versionName.
        PackageManager pm = getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // String.valueOf turns a null versionName into the text "null" rather than throwing.
        versionText.setText(String.valueOf(packageInfo.versionName));
    }
}
