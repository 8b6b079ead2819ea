/*
 * Opens CustomerProjectActivity for a tapped project row. The bundle it passes carries the row's
 * projectId and the customerId from the owning HomeFragment's customerInfo.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.CustomerProjectActivity;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    ProjectItemClickListener(HomeFragment owner) {this.owner = owner;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be fastjson JSONObjects, or this cast throws
        // ClassCastException.
        JSONObject projectInfo = (JSONObject) owner.projectAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectInfo.getString("projectId"));
        bundle.putString("customerId", owner.customerInfo.getString("customerId"));
        owner.startActivity(CustomerProjectActivity.class, bundle);
    }
}
