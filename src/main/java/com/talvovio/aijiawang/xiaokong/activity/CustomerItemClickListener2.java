/*
 * Opens the customer detail screen for a tapped row. It reads that row's JSONObject from the
 * activity's current adapter and passes the row's customerId string in a Bundle to
 * CustomerDetailsActivity.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

//我的客户列表中每一人项目的监听
class CustomerItemClickListener2 implements AdapterView.OnItemClickListener {
    final RcmdCustomerPoolActivity activity;

    CustomerItemClickListener2(RcmdCustomerPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // The cast requires the adapter's items to be fastjson JSONObjects; an item of any other
        // type throws ClassCastException here.
        JSONObject jso = (JSONObject) activity.adapter
                .getItem(position);
        System.out.println(jso.toJSONString());
        Bundle bundle=new Bundle();
        bundle.putString("customerId",jso.getString("customerId"));
        activity.startActivity(CustomerDetailsActivity.class,bundle);
    }
}
