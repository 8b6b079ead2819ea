/*
 * Click handler for the last guide page: it saves the installed app's versionCode in preferences,
 * then opens LoginActivity and finishes the hosting activity. The version is stored under the key
 * "oldVeersionCode" exactly as spelled, so any code that reads it must use the same spelling.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;

class GoMainClickListener implements View.OnClickListener {
    final GuideFragment3 outer;

    GoMainClickListener(GuideFragment3 guideFragment3) {
        outer = guideFragment3;
    }

    @Override
    public void onClick(View v) {
        outer.packageManager = outer.getActivity().getPackageManager();
        PackageInfo info;
        try {
            info = outer.packageManager.getPackageInfo(outer.getActivity().getPackageName(), 0);
            outer.versionCode = info.versionCode;
            SharedPreferences.Editor editor = outer.preferences.edit();
            editor.putInt("oldVeersionCode", outer.versionCode);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(outer.app, LoginActivity.class);
        outer.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
        outer.startActivity(intent);
        outer.getActivity().finish();
    }
}
