/*
 * Opens QianYueDetails for a tapped row of the OrderListFragment list, passing a value of 0 plus
 * the row's id, status and a fixed requestType.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.QianYueDetails;

class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {
    final SubscriptionListHandler handler;

    SubscriptionItemClickListener(SubscriptionListHandler subscriptionListHandler) {
        this.handler = subscriptionListHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // The fragment's status-event cases use this index to find the row to rewrite when a
        // matching StatusMessage arrives.
        this.handler.fragment.selectedPosition = position - 1;
        JSONObject jsonObject = (JSONObject) handler.fragment.adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("value",0);
        bundle.putString("id", jsonObject.getString("id"));
        bundle.putString("status", jsonObject.getString("status"));
        bundle.putString("requestType", "trans");

        this.handler.fragment.startActivity(QianYueDetails.class, bundle);
    }
}
