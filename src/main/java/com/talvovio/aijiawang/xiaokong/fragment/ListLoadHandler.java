/*
 * Handles the first-page response for FollowUpTelFragment. It stores the raw body and the data
 * array on the fragment and posts a StatusMessage built from the record total and 1 on EventBus.
 * It then works out the page count and installs a new adapter with item-click and refresh
 * listeners. A 401 failure clears the saved password and restarts at LoginActivity in a new task;
 * any other failure shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.adapter.FollowUpTelAdapter;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

    class ListLoadHandler extends AsyncHttpResponseHandler {
        final FollowUpTelFragment fragment;

        ListLoadHandler(FollowUpTelFragment followUpTelFragment) {
            this.fragment = followUpTelFragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            fragment.responseBody = new String(bytes);
            JSONObject json = JSON.parseObject(fragment.responseBody);
            fragment.customers = json.getJSONArray("data");
            // lastLoadedCount comes from recordsTotal, not from the length of the data array.
            fragment.lastLoadedCount = json.getIntValue("recordsTotal");
            EventBus.getDefault().post(new StatusMessage(fragment.lastLoadedCount+"", 1));

            // Rounds up, with at least one page. With pageSize 10: 0 or 7 records give 1 page, 20
            // give 2, and 23 give 3.
            if (fragment.lastLoadedCount < fragment.pageSize) {
                fragment.totalCount = 1;
            } else if (fragment.lastLoadedCount >= fragment.pageSize) {
                if ((fragment.lastLoadedCount % fragment.pageSize) == 0) {
                    fragment.totalCount = fragment.lastLoadedCount / fragment.pageSize;
                } else {
                    fragment.totalCount = fragment.lastLoadedCount / fragment.pageSize + 1;
                }
            }

            //客户列表
            fragment.customerAdapter = new FollowUpTelAdapter(fragment.app, fragment.customers);
            fragment.listView.setAdapter(fragment.customerAdapter);

            // Each successful load creates new listeners that replace the earlier ones.
            fragment.listView.setOnItemClickListener(new ListItemClickListener(this));
            fragment.listView.setOnRefreshListener(new ListRefreshListener(this));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            if (statusCode == 401) {
                fragment.toast("连接已失效，请重新登录");
                SharedPreferences.Editor editor = fragment.preferences.edit();
                // commit writes the cleared password synchronously, before the login screen
                // starts.
                editor.putString("passWord",null);
                editor.commit();

                Intent intent = new Intent(fragment.app, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so the user
                // cannot go back to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
            } else {
                Toast.makeText(fragment.app, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
