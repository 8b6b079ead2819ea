/*
 * Receives the result of the forced update check started by SettingClickListener. Status 0 shows
 * the Umeng update dialog for the returned response, and status 1 shows a toast. Any other status
 * does nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateResultListener implements UmengUpdateListener {
    final SettingClickListener host;

    UmengUpdateResultListener(SettingClickListener settingclicklistener) {
        super();
        host = settingclicklistener;
    }
    public void onUpdateReturned(int i, UpdateResponse updateresponse) {
        switch (i) {
            case 0:
                // The dialog is built with the settings screen's app context, reached through the
                // click listener's host.
                UmengUpdateAgent.showUpdateDialog(host.host.app, updateresponse);
                break;
            
            case 1:
                Toast.makeText(host.host.app, "\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C", 0).show();
                break;
        }
    }
}
