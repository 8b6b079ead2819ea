/*
 * Renders the items of one group as grid cells, colored by whether each is selected, with a layout
 * chosen by choice type. mode decides where selection is read: in mode 1 panduan looks up app's
 * old opports at groupPosition, using a list snapshot taken in the constructor. In any other mode
 * it reads the group's own items. OpportAdapter creates one of these in mode 2 for each row.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;
import com.talvovio.aijiawang.xiaokong.model.OpportunityItem;

import java.util.ArrayList;
import java.util.List;

public class OpportItemAdapter  extends BaseAdapter {

    MyApplication app;

    /**
     * This is the group's own list object, not a copy.
     */
    List<OpportunityItem> opportItems;

    OpportunityInfo opport;

    int mode;

    /**
     * Gives the group's index in app's opport lists and is read only in mode 1.
     */
    int groupPosition;
    public OpportItemAdapter(int mode, OpportunityInfo opport, MyApplication app, int groupPosition) {
        this.opport = opport;
        this.app = app;
        this.opportItems = opport.getOpportItems();
        this.mode = mode;
        this.groupPosition = groupPosition;


        // mode为1时先保存一份旧数据副本，用于判断选中状态
        if (mode == 1 && app.getNewOpports() != null) {

            // addAll copies the list only; its OpportunityInfo elements are the same objects as in
            // the new list. Changes to their items therefore show in both lists.
            List<OpportunityInfo> oldOpports = new ArrayList<>();
            oldOpports.addAll(app.getNewOpports());
            app.setOldOpports(oldOpports);
        }

    }


    @Override
    public int getCount() {
        return opportItems != null ? opportItems.size():0;

    }

    @Override
    public Object getItem(int position) {
        return opportItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView itemName = null;
        switch (opport.getChoicetype()) {
            case "0"://单选
                if (convertView == null) {
                    convertView = View.inflate(app, R.layout.item_opport_items_grid_one, null);
                }
                break;
            case "1"://复选
                if (convertView == null) {
                    convertView = View.inflate(app, R.layout.item_opport_items_grids, null);
                }
                break;
            default:
                convertView = null;
                break;
        }

        itemName = (TextView) convertView.findViewById(R.id.opportItemName);
        itemName.setText(opportItems.get(position).getName());

        switch (opport.getChoicetype()) {
            case "0"://单选
                //表示选中
                if (panduan(position)) {

                    // Only mode 1 records the selected single-choice cell in app as the current
                    // item name.
                    if (mode == 1) {
                        app.setOpportItemName(itemName);
                    }
                    itemName.setBackgroundResource(R.drawable.opportgriditemclick);
                    itemName.setTextColor(app.getResources().getColor(R.color.white));

                } else {
                    itemName.setBackgroundResource(R.drawable.opportgriditem);
                    itemName.setTextColor(app.getResources().getColor(R.color.qianhei));
                }

                break;
            case "1"://复选
                if (panduan(position)) {
                    itemName.setBackgroundResource(R.drawable.opportgriditemsclick);
                    itemName.setTextColor(app.getResources().getColor(R.color.white));
                } else {
                    itemName.setBackgroundResource(R.drawable.opportgriditems);
                    itemName.setTextColor(app.getResources().getColor(R.color.qianhei));
                }
                break;
        }
        return convertView;
    }

    /**
     * Returns true when the item at currentPosition is marked "1". For example, mode 1 with
     * groupPosition 2 and currentPosition 0 reads the first item of the third group in app's old
     * opports.
     */
    public boolean panduan(int currentPosition) {
        boolean choice = false;
        if (mode == 1) {
            choice = app.getOldOpports().get(groupPosition).getOpportItems().get(currentPosition).getIsselect().equals("1");
        } else {
            choice = opportItems.get(currentPosition).getIsselect().equals("1");
        }
        return choice;
    }
}
