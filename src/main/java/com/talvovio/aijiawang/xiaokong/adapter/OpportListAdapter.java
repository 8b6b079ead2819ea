/*
 * Binds each opportunity in items to an item_builder_opportlist row that shows its name and its
 * comma-separated value, with each comma turned into two spaces. If the app's permissions contain
 * "Customer_Counselor", the row's goto area gets an OpportClickListener that opens the
 * OpportunityPopup. Otherwise the goto button is hidden and any listener left on a recycled row is
 * cleared.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

/**
 *商机列表的适配器
 */
public class OpportListAdapter extends BaseAdapter
{
    private JSONArray items;
    /**
     * app, activity and bundle are package-private so that OpportClickListener can read them when
     * it builds the popup.
     */
    MyApplication app;
    private RelativeLayout gotoLayout;
    private Button gotoButton;
    Activity activity;
    private String value;
    Bundle bundle;

    public OpportListAdapter(Activity activity,MyApplication app,JSONArray items,Bundle bundle)
    {
        this.app=app;
        this.items=items;
        this.activity=activity;
        this.bundle=bundle;
        System.out.println(items.size());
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
        JSONObject jso=items.getJSONObject(position);
        if (convertView==null)
        {
            convertView=View.inflate(app, R.layout.item_builder_opportlist,null);

        }

        gotoLayout=(RelativeLayout)convertView.findViewById(R.id.gotoOpportItem);
        TextView opportNameView=(TextView)convertView.findViewById(R.id.opportName);
        TextView opportItemsView=(TextView)convertView.findViewById(R.id.opportItems);
        gotoButton=(Button)convertView.findViewById(R.id.gotoright);
        opportNameView.setText(jso.getString("name"));
        // value is a field, but it is overwritten for each row and used only within this call.
        value=jso.getString("value");
        if (value!=null)
        {
            // replaceAll takes a regex in which a comma has no special meaning, so "a,b" becomes
            // "a  b". A null value skips the replace.
            value=value.replaceAll(",","  ");
        }
        //没有权限让查看商机的属性
        if (!app.getPermissions().contains("Customer_Counselor"))
        {
            gotoButton.setVisibility(View.GONE);
            gotoLayout.setOnClickListener(null);
        }else
        {
            gotoLayout.setOnClickListener(new OpportClickListener(this,opportNameView,opportItemsView,jso));

        }

        opportItemsView.setText(value);

        return convertView;
    }
}
