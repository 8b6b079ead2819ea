/*
 * Feeds a list of opportunity groups into list rows, and each row shows the group's name and a
 * summary of its selected items. getView inflates a row or reuses one, writes the summary
 * according to the group's choice type, and attaches an OpportItemClickListener to the row's
 * clickable area. That listener reads this adapter's activity and app fields and stores the dialog
 * it opens in popup. The adapter keeps a reference to the caller's list, so changes the caller
 * makes to it appear the next time rows are bound.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;
import com.talvovio.aijiawang.xiaokong.model.OpportunityItem;
import com.talvovio.aijiawang.xiaokong.popup.OpportSelectDialog;

import java.util.List;

/**
 * 意向客源adapter
 */
public class BuilderOpportAdapter extends BaseAdapter implements ListAdapter {

    /**
     * Holds one group per row, indexed directly by list position, which getItemId also returns as
     * the row id.
     */
    private List<OpportunityInfo> opports;

    MyApplication app;

    /**
     * OpportItemClickListener replaces this on every click, so it always refers to the most
     * recently opened dialog.
     */
    OpportSelectDialog popup;

    /**
     * The click listener uses this to build the dialog and to find the view it is shown against.
     */
    public Activity activity;


    public BuilderOpportAdapter(List<OpportunityInfo> opports, MyApplication app, Activity activity) {
        this.opports = opports;
        this.app = app;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return opports.size();
    }

    @Override
    public Object getItem(int position) {
        return opports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_builder_opportlist, null);
        }

        TextView optionName = (TextView) convertView.findViewById(R.id.opportName);
        final TextView optionItems = (TextView) convertView.findViewById(R.id.opportItems);
        RelativeLayout gotoOpportItem = (RelativeLayout) convertView.findViewById(R.id.gotoOpportItem);
        // A new listener is created on every bind with this row's position and items view, so a
        // reused row opens the dialog for the group it shows now.
        gotoOpportItem.setOnClickListener(new OpportItemClickListener(this, position, optionItems));

        List<OpportunityItem> items = opports.get(position).getOpportItems();
        // Both views are cleared first because a reused row still holds the previous group's text.
        optionName.setText("");
        optionItems.setText("");
        // Choice type "0" stops at the first selected item, while "1" joins every selected item.
        // Any other type leaves both views blank.
        switch (opports.get(position).getChoicetype()) {
            case "0"://单选
                // If nothing is selected, the name and items views stay empty.
                for (OpportunityItem item : items) {
                    if (item.getIsselect().equals("1")) {
                        optionName.setText(opports.get(position).getOpportname());
                        // An item named "其它" shows the group's getOther text instead of its own
                        // name, but only when that text is neither null nor empty.
                        if (item.getName().equals("其它")&&opports.get(position).getOther()!=null&&!opports.get(position).getOther().equals("")) {
                            optionItems.setText(opports.get(position).getOther());
                            break;
                        } else {
                            optionItems.setText(item.getName());

                            break;
                        }

                    }

                }
                break;
            case "1":
                // For example, selected items "A" and "其它" with other text "X" give "A  X  ", with
                // two spaces after each entry.
                String name = "";
                for (OpportunityItem item : items) {
                    if (item.getIsselect().equals("1")) {
                        if (item.getName().equals("其它")&&opports.get(position).getOther()!=null&&!opports.get(position).getOther().equals("")) {
                            name += opports.get(position).getOther() + "  ";

                        } else {
                            name += item.getName() + "  ";
                        }
                        optionItems.setText(name);
                    }
                }
                // The group name is shown only when at least one item was selected, the same as in
                // the single-choice case.
                if (!name.equals("")) {
                    optionName.setText(opports.get(position).getOpportname());
                }
                break;
        }

        return convertView;
    }
}
