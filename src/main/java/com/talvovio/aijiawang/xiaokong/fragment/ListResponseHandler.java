/*
 * Handles the first-page response for FollowUpVisitorFragment. It stores the raw text, the "data"
 * array and "recordsTotal", and posts the total through EventBus. It then computes pageCount and
 * installs a new adapter, an item click handler and a refresh listener on the list. On a 401 it
 * stores a null password and restarts at LoginActivity; any other failure only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.adapter.FollowUpTelAdapter;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class ListResponseHandler extends AsyncHttpResponseHandler {
    final FollowUpVisitorFragment outer;

    ListResponseHandler(FollowUpVisitorFragment followUpVisitorFragment) {
        super();
        outer = followUpVisitorFragment;
    }

    @Override
    public void onSuccess(int sccess, Header[] arg1, byte[] arg2) {
        outer.responseText = new String(arg2);
        JSONObject object = JSON.parseObject(outer.responseText);
        outer.visitorList = object.getJSONArray("data");
        outer.totalCount = object.getIntValue("recordsTotal");
        // The total is sent as text before the list is built, so subscribers get it even if
        // building the list later fails.
        EventBus.getDefault().post(new StatusMessage(String.valueOf(outer.totalCount), 2));
        // pageCount is the ceiling of totalCount / pageLength, and never less than 1. With length
        // 10: 0 rows give 1 page, 20 give 2, and 23 give 20/10 + 1 = 3.
        if (outer.totalCount < outer.pageLength) {
            outer.pageCount = 1;
        } else if (outer.totalCount >= outer.pageLength) {
            if (outer.totalCount % outer.pageLength == 0) {
                outer.pageCount = outer.totalCount / outer.pageLength;
            } else {
                outer.pageCount = outer.totalCount / outer.pageLength + 1;
            }
        }

        // A fresh adapter is built on every successful load, so the list always shows exactly the
        // latest first page.
        outer.visitorAdapter = new FollowUpTelAdapter(outer.app, outer.visitorList);
        outer.listView.setAdapter(outer.visitorAdapter);
        // Both listeners are set again after each load and replace the earlier ones; they reach
        // the fragment through this handler.
        outer.listView.setOnItemClickListener(new ItemClickHandler(this));

        outer.listView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onFailure(int errorCode, Header[] arg1,byte[] arg2, Throwable arg3) {
        if (errorCode == 401) {
            outer.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = outer.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            // CLEAR_TASK with NEW_TASK removes the current activity stack, so Back cannot return
            // to this screen after login.
            Intent intent = new Intent(outer.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            outer.startActivity(intent);
        } else {
            outer.toast("网络异常");
        }
    }

}
