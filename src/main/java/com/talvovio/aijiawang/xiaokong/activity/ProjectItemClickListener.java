/*
 * Opens CustomerDetailsActivity with request code 9 for the row tapped in SearchBuilderActivity's
 * list, passing only that row's customerId. The row JSON is also printed to standard output.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectListResponseHandler2 handler;

    ProjectItemClickListener(ProjectListResponseHandler2  handler) {
        this.handler = handler;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads from the adapter installed by ProjectListResponseHandler2, using the click
        // position unchanged.
        JSONObject list = (JSONObject) this.handler.activity.resultAdapter.getItem(i);
        System.out.println(list.toJSONString());
        Bundle bundle = new Bundle();
        bundle.putString("customerId", list.getString("customerId"));
        this.handler.activity.startActivityForResult(CustomerDetailsActivity.class, bundle, 9);
    }
}
