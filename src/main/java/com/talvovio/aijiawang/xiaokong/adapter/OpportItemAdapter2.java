/*
 * Lists the "sysOpptItems" of detail's "opport" object as grid cells and marks the ones already
 * chosen. The constructor sets "isSelect" to 1 on each item named in selected's "itemId". getView
 * reads that flag back through isSelected to style each cell as picked or not. A choiceType of "0"
 * uses the single-choice layout and drawables and records the picked cell's TextView in the
 * application; "1" uses the multi-choice ones.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class OpportItemAdapter2 extends BaseAdapter
{


    private JSONObject detail;
    private MyApplication app;
    private JSONArray items;
    private JSONObject opport;
    private JSONObject selected;


    public OpportItemAdapter2(JSONObject detail,MyApplication app,JSONObject selected)
    {

        this.selected=selected;
        this.detail=detail;
        this.app=app;
        // detail must hold an "opport" object with a "sysOpptItems" array; if either is missing,
        // the loop below throws.
        this.opport= detail.getJSONObject("opport");
        this.items=opport.getJSONArray("sysOpptItems");

        for (int i = 0; i <items.size() ; i++)
        {
            JSONObject jsonObject=items.getJSONObject(i);
            // Every item whose id is in the comma-separated "itemId" (e.g. "3,7") is flagged, and
            // the flag is set on the shared JSON, so it persists outside this adapter. A missing
            // "itemId" throws.
            if (("," + selected.getString("itemId") + ",").contains("," + jsonObject.getString("opportItemId") + ","))
            {
                jsonObject.remove("isSelect");
                // Stored as the number 1. isSelected compares the string form, and fastjson's
                // getString turns it into "1".
                jsonObject.put("isSelect",1);


            }
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled convertView is kept as it is. choiceType is the same for every cell, so it
        // was inflated from the same layout.
        switch (opport.getString("choiceType"))
        {
            case "0":
                if (convertView==null)
                {
                    convertView=View.inflate(app,R.layout.item_opport_items_grid_one,null);

                }
                break;
            case "1":
                if (convertView==null)
                {
                    convertView=View.inflate(app,R.layout.item_opport_items_grids,null);
                }
                break;
            default:
                convertView=null;
                break;
        }

        TextView itemName=(TextView) convertView.findViewById(R.id.opportItemName);

        String choice=opport.getString("choiceType");
        switch (choice){
            //单选
            case "0":
                // Only single choice passes the picked cell's TextView to app.setOpportItemName.
                // If several items are flagged, the last one bound wins.
                if (isSelected(position, items.getJSONObject(position)))
                {
                    app.setOpportItemName(itemName);
                    itemName.setBackgroundResource(R.drawable.opportgriditemclick);
                    itemName.setTextColor(app.getResources().getColor(R.color.white));
                }else
                {
                    itemName.setBackgroundResource(R.drawable.opportgriditem);
                    itemName.setTextColor(app.getResources().getColor(R.color.qianhei));
                }
                break;
            //多选
            case "1":
                if (isSelected(position,items.getJSONObject(position)))
                {
                    itemName.setBackgroundResource(R.drawable.opportgriditemsclick);
                    itemName.setTextColor(app.getResources().getColor(R.color.white));
                }else
                {
                    itemName.setBackgroundResource(R.drawable.opportgriditems);
                    itemName.setTextColor(app.getResources().getColor(R.color.qianhei));
                }
                break;

        }

        itemName.setText( items.getJSONObject(position).getString("name"));

        return convertView;
    }


    private boolean isSelected(int position,JSONObject jsonObject)
    {
        boolean select=false;


        // "isSelect" must be present on every item, so items the constructor did not flag need the
        // key from elsewhere. A stored 1 or "1" counts as selected, while 0 or true does not.
        if (jsonObject.getString("isSelect").equals("1"))
        {
            select=true;
        }

        return select;
    }
}
