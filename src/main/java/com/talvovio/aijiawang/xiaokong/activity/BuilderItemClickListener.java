/*
 * Opens BuilderDetail for the tapped builder row. The row's JSON object comes from the host's
 * adapter. Its fields go into a Bundle twice: once as a serializable PersonInfo under builder, and
 * once as separate strings under named keys.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

class BuilderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BuilderHomeLoadHandler host;

    BuilderItemClickListener(BuilderHomeLoadHandler builderhomeloadhandler) {
        super();
        host = builderhomeloadhandler;
    }
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // getItem takes the raw click position i, but the position extra stores i - 1. The two
        // always differ by one, so allow for that offset when matching the extra against the list.
        JSONObject jsonobject = (JSONObject)host.host.listAdapter.getItem(i);
        // phoneNo1 goes into PersonInfo and is also stored separately under the key tel, not
        // phoneNo1.
        bundle.putSerializable("builder", new PersonInfo(jsonobject.getString("id"), jsonobject.getString("name"), jsonobject.getString("phoneNo1"), jsonobject.getString("call"), jsonobject.getString("cardNo")));
        bundle.putString("id", jsonobject.getString("id"));
        bundle.putString("name", jsonobject.getString("name"));
        bundle.putString("sex", jsonobject.getString("sex"));
        bundle.putString("cardNo", jsonobject.getString("cardNo"));
        bundle.putString("tel", jsonobject.getString("phoneNo1"));
        bundle.putString("phoneNo2", jsonobject.getString("phoneNo2"));
        bundle.putString("phoneNo3", jsonobject.getString("phoneNo3"));
        bundle.putString("position", String.valueOf(i - 1));
        bundle.putString("nextFollowDate", jsonobject.getString("nextFollowDate"));
        bundle.putString("customerLevel", jsonobject.getString("customerLevel"));
        bundle.putString("comments", jsonobject.getString("comments"));
        host.host.startActivity(BuilderDetail.class, bundle);
    }
}
