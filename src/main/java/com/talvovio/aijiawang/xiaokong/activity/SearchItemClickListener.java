/*
 * Opens the detail screen for a tapped search result. It reads the row's JSONObject from the
 * Search activity's resultAdapter and packs its id and status with requestType "trans". The
 * activity's choiceId then picks the screen: 1 is YuYueDetails, 2 is DingGouDetails and 3 is
 * QianYueDetails.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.DingGouDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.QianYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;

//点击搜索得到的列表中每一项的监听
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultHandler2 parent;

    SearchItemClickListener(SearchResultHandler2 parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // Going through parent reads the adapter that SearchResultHandler2 most recently installed
        // on the activity.
        JSONObject jso = (JSONObject) parent.activity.resultAdapter
                .getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", jso.getString("id"));
        bundle.putString("status", jso.getString("status"));
        bundle.putString("requestType", "trans");

        // A choiceId other than 1, 2 or 3 matches no case, so the tap does nothing.
        switch (parent.activity.choiceId) {
            case 1:
                parent.activity.startActivity(YuYueDetails.class, bundle);
                break;
            case 2:
                parent.activity.startActivity(DingGouDetails.class, bundle);
                break;
            case 3:
                parent.activity.startActivity(QianYueDetails.class, bundle);
                break;
        }
    }
}
