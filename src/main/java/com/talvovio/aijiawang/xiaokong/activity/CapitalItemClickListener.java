/*
 * Opens a detail screen for a tapped row of the SearchCaptail capital list. It reads the row's
 * JSON object and puts planId, id and capitialType into a Bundle. The capitialType value then
 * selects the activity. Of the six recognised values, four lead to ZiJinDetailsdgActivity, one to
 * ZiJinDeatailsyyActivity and one to ZiJinDetailstkActivity, and each receives the same Bundle as
 * extras.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDeatailsyyActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailsdgActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailstkActivity;

class CapitalItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchCaptailLoadHandler host;

    CapitalItemClickListener(SearchCaptailLoadHandler searchcaptailloadhandler) {
        super();
        host = searchcaptailloadhandler;
    }
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        System.out.println(i);
        JSONObject jsonobject = (JSONObject)host.host.listAdapter.getItem(i);
        Bundle bundle = new Bundle();
        // The server's planId field is stored under the lower-case key planid, so the detail
        // screens must read planid.
        bundle.putString("planid", jsonobject.getString("planId"));
        bundle.putString("id", jsonobject.getString("id"));
        bundle.putString("capitialType", jsonobject.getString("capitialType"));
        // A String switch needs a non-null value. A row without capitialType throws
        // NullPointerException at the switch. A value outside the six cases matches nothing, so no
        // screen opens.
        String capitalType = jsonobject.getString("capitialType");
        switch (capitalType) {
            case "\u5B9A\u8D2D\u91D1":
                Intent intent = new Intent(host.host.app, ZiJinDetailsdgActivity.class);
                intent.putExtras(bundle);
                host.host.startActivity(intent);
                return;

            case "\u9884\u7EA6\u91D1":
                Intent intent2 = new Intent(host.host.app, ZiJinDeatailsyyActivity.class);
                intent2.putExtras(bundle);
                host.host.startActivity(intent2);
                return;

            case "\u5206\u671F":
                Intent intent4 = new Intent(host.host.app, ZiJinDetailsdgActivity.class);
                intent4.putExtras(bundle);
                host.host.startActivity(intent4);
                return;

            case "\u9000\u6B3E":
                Intent intent3 = new Intent(host.host.app, ZiJinDetailstkActivity.class);
                intent3.putExtras(bundle);
                host.host.startActivity(intent3);
                return;

            case "\u8D37\u6B3E":
                Intent intent1 = new Intent(host.host.app, ZiJinDetailsdgActivity.class);
                intent1.putExtras(bundle);
                host.host.startActivity(intent1);
                return;

            case "\u4E00\u6B21\u6027":
                Intent intent5 = new Intent(host.host.app, ZiJinDetailsdgActivity.class);
                intent5.putExtras(bundle);
                host.host.startActivity(intent5);
                return;
        }
    }
}
