/*
 * Shows the items of one opportunity group in a grid for editing. The constructor copies the
 * group's name, choice type and items into a new OpportunityInfo and stores it in app through
 * setOpportApplication. Every later method reads that shared copy rather than the caller's object,
 * so selection changes made on the copy leave the source items untouched. getView also hands
 * selected single-choice cell views to app.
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

public class OpportEditAdapter extends BaseAdapter {


    private MyApplication app;

    public OpportEditAdapter(OpportunityInfo opport, MyApplication app) {
        this.app = app;

        // Each item is rebuilt field by field, so only the six fields set here are carried over
        // and the originals are never shared.
        List<OpportunityItem> currentOpportItems = new ArrayList<>();
        List<OpportunityItem> opportItems = opport.getOpportItems();
        for (int i = 0; i < opportItems.size(); i++) {
            OpportunityItem item = new OpportunityItem();
            item.setName(opportItems.get(i).getName());
            item.setIsselect(opportItems.get(i).getIsselect());
            item.setOpportid(opportItems.get(i).getOpportid());
            item.setAddtime(opportItems.get(i).getAddtime());
            item.setOpportitemid(opportItems.get(i).getOpportitemid());
            item.setSort(opportItems.get(i).getSort());
            currentOpportItems.add(item);
        }

        // The copy holds only choice type, name and items; its other fields keep whatever a new
        // OpportunityInfo starts with.
        OpportunityInfo currentOpport = new OpportunityInfo();
        currentOpport.setChoicetype(opport.getChoicetype());
        currentOpport.setOpportname(opport.getOpportname());
        currentOpport.setOpportItems(currentOpportItems);

        // This replaces any copy already in app, and since every method reads from app, an earlier
        // adapter also shows the new copy from then on.
        app.setOpportApplication(currentOpport);
    }

    @Override
    public int getCount() {
        return app.getOpportApplication().getOpportItems().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView itemName = null;
        // A new cell is inflated on every call, with no reuse, and its layout depends on the
        // choice type.
        switch (app.getOpportApplication().getChoicetype()) {
            case "0":
                convertView = View.inflate(app, R.layout.item_opport_items_grid_one, null);
                break;
            case "1":
                convertView = View.inflate(app, R.layout.item_opport_items_grids, null);
                break;
            default:
                convertView = null;
                break;
        }

        itemName = (TextView) convertView.findViewById(R.id.opportItemName);
        itemName.setText(app.getOpportApplication().getOpportItems().get(position).getName());

        switch (app.getOpportApplication().getChoicetype()) {
            case "0"://单选
                //表示选中
                if (app.getOpportApplication().getOpportItems().get(position).getIsselect().equals("1")) {
                    itemName.setBackgroundResource(R.drawable.opportgriditemclick);
                    itemName.setTextColor(app.getResources().getColor(R.color.white));
                    // For a selected single-choice item the cell is both set as app's current item
                    // name and added to app's list. Because cells are inflated on each call, each
                    // bind of a selected item adds another view to that list.
                    app.setOpportItemName(itemName);
                    app.getOpportItemNames().add(itemName);

                    System.out.println(app.getOpportItemNames().size());

                } else {
                    itemName.setBackgroundResource(R.drawable.opportgriditem);
                    itemName.setTextColor(app.getResources().getColor(R.color.qianhei));
                }

                break;
            case "1"://复选
                if (app.getOpportApplication().getOpportItems().get(position).getIsselect().equals("1")) {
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
}
