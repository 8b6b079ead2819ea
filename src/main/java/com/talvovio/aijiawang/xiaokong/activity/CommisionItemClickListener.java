/*
 * Opens the customer-project screen for a tapped commission row, passing that row's customer and
 * project ids from its JSON object.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

class CommisionItemClickListener implements AdapterView.OnItemClickListener {
    final CommisionActivity activity;

    CommisionItemClickListener(CommisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("Fragment: " + position);
        // The adapter index is position minus one, so tapping position 1 reads adapter item 0;
        // position 0 would ask for item -1, so the first row is expected not to be a data row.
        JSONObject customerInfo = (JSONObject) activity.adapter.getItem(position - 1);
        Bundle args = new Bundle();
        args.putString("customerId", customerInfo.getString("customerId"));
        args.putString("projectId", customerInfo.getString("projectId"));
        activity.startActivity(CustomerProjectActivity.class, args);
    }
}
