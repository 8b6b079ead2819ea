/*
 * Toggles one opportunity item on a grid tap, changing both the item's isSelect flag in the
 * popup's opportData and the tapped cell's background and text colour. The opport object's
 * choiceType picks the behaviour: "0" is single choice, and any other value allows several items.
 * For single choice, the currently highlighted TextView is kept in MyApplication so a new
 * selection can restore the old cell; OpportunityPopup.dismissAndClear resets it to null.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class OpportunityItemClickListener implements AdapterView.OnItemClickListener {
    final LoadResponseHandler loadHandler;
    private final MyApplication application;

    OpportunityItemClickListener(LoadResponseHandler loadHandler, MyApplication application) {
        this.loadHandler = loadHandler;
        this.application = application;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        JSONArray jsonArray = loadHandler.dialog.opportData.getJSONObject("opport").getJSONArray("sysOpptItems");
        // The grid position indexes sysOpptItems directly, so the adapter must list the items in
        // the same order.
        JSONObject jsonObject = jsonArray.getJSONObject(position);
        TextView opportItemName = (TextView) view.findViewById(R.id.opportItemName);
        // An item already at "1" is deselected, and its unselected background still depends on
        // choiceType.
        if (jsonObject.getString("isSelect").equals("1")) {
            switch (loadHandler.dialog.opportData.getJSONObject("opport").getString("choiceType")) {
                case "0":
                    opportItemName.setBackgroundResource(R.drawable.opportgriditem);
                    opportItemName.setTextColor(application.getResources().getColor(R.color.qianhei));
                    break;

                default:
                    opportItemName.setBackgroundResource(R.drawable.opportgriditems);
                    opportItemName.setTextColor(application.getResources().getColor(R.color.qianhei));
                    break;
            }
            jsonObject.remove("isSelect");
            jsonObject.put("isSelect", "0");
        } else {
            // Under choiceType "0", selecting first clears every item to "0" and restyles the
            // remembered previous cell, then marks this one, so at most one item is "1". Example:
            // A is selected and B is tapped. The loop sets both to "0", A's cell returns to the
            // normal look, B is highlighted and stored, and B ends as "1".
            switch (loadHandler.dialog.opportData.getJSONObject("opport").getString("choiceType")) {
                case "0":
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        jsonObject1.remove("isSelect");
                        jsonObject1.put("isSelect", "0");
                    }
                    if (application.getOpportItemName() != null) {
                        application.getOpportItemName().setBackgroundResource(R.drawable.opportgriditem);
                        application.getOpportItemName().setTextColor(application.getResources().getColor(R.color.qianhei));
                    }
                    opportItemName.setBackgroundResource(R.drawable.opportgriditemclick);
                    opportItemName.setTextColor(application.getResources().getColor(R.color.white));
                    application.setOpportItemName(opportItemName);
                    break;

                default:
                    opportItemName.setBackgroundResource(R.drawable.opportgriditemsclick);
                    opportItemName.setTextColor(application.getResources().getColor(R.color.white));
                    break;
            }
            jsonObject.remove("isSelect");
            jsonObject.put("isSelect", "1");

        }

    }
}
