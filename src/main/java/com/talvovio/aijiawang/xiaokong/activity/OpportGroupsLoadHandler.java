/*
 * Fills the OpportItem screen's list from a grouped response. It parses the "list" array into
 * OpportunityInfo objects. For any group whose opportItems came back null, it builds them from
 * that group's "sysOpptItems" array and stamps each item with the group's choice type. It then
 * attaches an OpportAdapter with the screen's visitType and calls item.onclick(). Failures only
 * print the body when there is one.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.OpportAdapter;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;
import com.talvovio.aijiawang.xiaokong.model.OpportunityItem;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

class OpportGroupsLoadHandler extends AsyncHttpResponseHandler {
    final OpportItem item;

    OpportGroupsLoadHandler(OpportItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        JSONObject myJsonObject = JSON.parseObject(new String(responseBody));
        item.opports = JSON.parseArray(myJsonObject.getJSONArray("list")
                .toJSONString(), OpportunityInfo.class);//先得到所有的opportInfo
        //没有opportItems的opportInfo,从sysOpptItems中得到每一个opportItem加进去
        for (int i = 0; i < item.opports.size(); i++) {
            // Index i is used on both item.opports and the raw "list" array; this works because
            // parseArray keeps array order one-for-one.
            if (((OpportunityInfo) item.opports.get(i)).getOpportItems() == null) {
                List opportItems = JSON.parseArray(myJsonObject.getJSONArray("list").getJSONObject(i)
                        .getJSONArray("sysOpptItems").toJSONString(), OpportunityItem.class);
                for (OpportunityItem oppo : (List<OpportunityItem>) opportItems) {
                    oppo.setChoiceType(((OpportunityInfo) item.opports.get(i)).getChoicetype());
                }
                ((OpportunityInfo) item.opports.get(i)).setOpportItems(opportItems);
            }
        }
        item.opportList.setAdapter(new OpportAdapter(item.opports, item.app, item.visitType));
        item.onclick();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        if (responseBody != null) {
            System.out.println(new String(responseBody));
        }
    }
}
