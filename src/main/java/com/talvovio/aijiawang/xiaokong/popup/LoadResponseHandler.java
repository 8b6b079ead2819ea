/*
 * Receives the opportunity and its item list fetched by OpportunityPopup and fills the popup with
 * them. The parsed JSON is stored in the popup's opportData, where OpportunityItemClickListener
 * and SubmitClickListener2 later read and change the items' isSelect flags. The grid's adapter and
 * item click listener are attached only here, after the data exists.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.OpportItemAdapter2;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LoadResponseHandler extends AsyncHttpResponseHandler {
    final OpportunityPopup dialog;
    private final MyApplication application;
    private final JSONObject jsonObjectOport;

    LoadResponseHandler(OpportunityPopup dialog, MyApplication application, JSONObject jsonObjectOport) {
        this.dialog = dialog;
        this.application = application;
        this.jsonObjectOport = jsonObjectOport;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The replacement runs on the raw text, so it matches only the exact lowercase key with
        // this spacing, turning "1" into "0" before parsing.
        String ss = new String(responseBody).replaceAll("\"isselect\":\"1\"", "\"isselect\":\"0\"");
        dialog.opportData = JSON.parseObject(ss);
        System.out.println("jsonObjectAll:" + dialog.opportData.toJSONString());
        // When haveOther is false, the free-text field is hidden with INVISIBLE, which keeps its
        // layout space. When haveOther is true but other is null, the field stays as inflated.
        if (dialog.opportData.getJSONObject("opport").getBooleanValue("haveOther")) {
            if (dialog.opportData.getJSONObject("opport").getString("other") != null) {
                dialog.otherInput.setText(dialog.opportData.getJSONObject("opport").getString("other"));
            }
        } else {
            dialog.otherInput.setVisibility(GridView.INVISIBLE);
        }
        dialog.gridView.setAdapter(new OpportItemAdapter2(dialog.opportData, application, jsonObjectOport));
        dialog.gridView.setOnItemClickListener(new OpportunityItemClickListener(this, application));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
    }
}
