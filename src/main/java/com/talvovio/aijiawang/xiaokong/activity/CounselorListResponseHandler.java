/*
 * Turns the counselor list response into picker options. Each entry's name, or an empty string
 * when the name is missing or null, is appended both to the detail screen's tabNames and to the
 * shared names list, so index i in either list matches element i of the JSON array. The picker is
 * then shown with a CounselorSelectListener that holds that array. Failures are ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

class CounselorListResponseHandler extends AsyncHttpResponseHandler {
    final DetailClickListener listener;
    private final List names;
    private final OptionsPopupWindow counselorPopup;
    CounselorListResponseHandler(DetailClickListener detailClickListener, List names, OptionsPopupWindow counselorPopup) {
        listener=detailClickListener;
        this.names=names;
        this.counselorPopup=counselorPopup;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        JSONArray jsonArray = JSON.parseObject(new String(bytes)).getJSONArray("list");
        for (int j = 0; j < jsonArray.size(); j++) {
            JSONObject jsonObject = jsonArray.getJSONObject(j);
            System.out.println("CID:" + jsonObject.getString("id") + "CNAME:" + jsonObject.getString("name"));
            if (!jsonObject.containsKey("name") || jsonObject.getString("name") == null) {
                listener.detail.tabNames.add("");
                names.add("");
            } else {
                listener.detail.tabNames.add(jsonObject.getString("name"));
                names.add(jsonObject.getString("name"));
            }
            // These three calls sit inside the loop, so they repeat for every entry and the picker
            // holds the full list only after the last pass; with an empty list the popup is never
            // shown.
            counselorPopup.setPicker(listener.detail.tabNames);
            counselorPopup.showAtLocation(listener.detail.advisorLayout, Gravity.BOTTOM, 0,0);
            counselorPopup.setOnoptionsSelectListener(new CounselorSelectListener( this, jsonArray,names ));
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
