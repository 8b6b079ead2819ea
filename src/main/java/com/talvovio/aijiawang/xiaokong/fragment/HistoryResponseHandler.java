/*
 * Handles the follow-history response. If result is "true", it binds the list entries to a new
 * FollowUpHistoryAdapter and copies customer fields from the fragment's argument bundle into the
 * fragment. It then attaches HistoryDetailClickListener to go-to-follow when the fragment has no
 * argId. Any other result, and any network failure, only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.FollowUpHistoryAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class HistoryResponseHandler extends AsyncHttpResponseHandler {
    final FollowUpHistoryFragment fragment;

    HistoryResponseHandler(FollowUpHistoryFragment followUpHistoryFragment) {
        this.fragment = followUpHistoryFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset before JSON parsing.
        JSONObject json = JSON.parseObject(new String(bytes));
        if ("true".equals(json.getString("result"))) {
            JSONArray historys = json.getJSONArray("list");
            fragment.historyList.setAdapter(new FollowUpHistoryAdapter(fragment.app, historys));

            // Each copy has its own try so one failure does not skip the others. A missing key
            // just gives null. A null bundle throws, the catch swallows it, and the field keeps
            // its old value.
            try {
                fragment.customerId = fragment.arguments.getString("id");
            } catch (Exception e) {
            }
            try {
                fragment.customerName = fragment.arguments.getString("name");
            } catch (Exception e) {
            }
            try {
                fragment.customerSex = fragment.arguments.getString("sex");
            } catch (Exception e) {
            }
            try {
                fragment.customerTel = fragment.arguments.getString("tel");
            } catch (Exception e) {
            }
            try {
                fragment.customerPosition = fragment.arguments.getString("position");
            } catch (Exception e) {
            }
            try {
                fragment.nextFollowDate = fragment.arguments.getString("nextFollowDate");
            } catch (Exception e) {
            }
            try {
                fragment.customerLevel = fragment.arguments.getString("customerLevel");
            } catch (Exception e) {
            }

            // argId is set only by the two-argument constructor; when it is non-null, the view
            // gets no listener.
            if (fragment.argId == null) {
                fragment.gotoFollowView.setOnClickListener(new HistoryDetailClickListener(this));
            }
        } else {
            Toast.makeText(fragment.app, "未知错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(fragment.app, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
