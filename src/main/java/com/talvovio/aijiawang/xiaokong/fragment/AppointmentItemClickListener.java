/*
 * Handles a tap on a row of the appointment list. It records the tapped index on the owning
 * fragment and reads that row's JSON object from the adapter. It then opens YuYueDetails with the
 * row's id and status, started for a result.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;

class AppointmentItemClickListener implements AdapterView.OnItemClickListener {
    final AppointmentListHandler handler;

    AppointmentItemClickListener(AppointmentListHandler appointmentListHandler) {
        this.handler = appointmentListHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        System.out.println(position);
        // The fragment's status-event cases use this stored index into dataList to patch or remove
        // the row once a StatusMessage arrives.
        this.handler.fragment.selectedPosition = position - 1;
        JSONObject jsonObject = (JSONObject) handler.fragment.adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", jsonObject.getString("id"));
        bundle.putString("status", jsonObject.getString("status"));
        bundle.putString("requestType", "trans");
        Intent intent = new Intent(this.handler.fragment.app, YuYueDetails.class);
        intent.putExtras(bundle);
        // Started through the fragment with request code 31, so the result is routed back to the
        // fragment rather than to its activity.
        this.handler.fragment.startActivityForResult(intent, 31);
    }
}
