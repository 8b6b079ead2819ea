/*
 * Opens DingGouDetails for a tapped row of the list served by OrderListHandler, passing the row's
 * id, status and a fixed requestType. It reaches the fragment through the handler that installed
 * it.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.DingGouDetails;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListHandler handler;

    OrderItemClickListener(OrderListHandler orderListHandler) {
        this.handler = orderListHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Stored in the fragment's position field, while the item itself is read with the
        // unadjusted position.
        this.handler.fragment.position = position - 1;
        JSONObject jsonObject = (JSONObject) handler.fragment.adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", jsonObject.getString("id"));
        bundle.putString("status", jsonObject.getString("status"));
        bundle.putString("requestType", "trans");
        // Goes through the fragment's startActivity(Class, Bundle) helper rather than
        // startActivityForResult, which the appointment list uses.
        handler.fragment.startActivity(DingGouDetails.class, bundle);
    }
}
