/*
 * Binds each JSON object in the builders array to a row inflated from item_show_builder, reusing
 * the row the list passes back when there is one. For every row, getView puts "name", "call" and
 * "phoneNo1" into the three text views and hides the level and time sections. A row whose "ifNew"
 * is true shows the pic image and hides the follow-status icon. Any other row hides pic and picks
 * the icon from "followStatus". The view fields are overwritten on each getView call, so they hold
 * only the most recently bound row.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class BuilderListAdapter extends BaseAdapter
{

    /**
     * These view fields are per-bind scratch slots that getView reassigns for every row; no other
     * method in the class reads them.
     */
    private LinearLayout timeLayout;
    private TextView nameView;
    private TextView sexView;
    private TextView telView;
    private MyApplication app;
    private JSONArray builders;
    private LinearLayout dengjiLayout;
    private ImageView picView;
    private ImageView followStatusView;

    public BuilderListAdapter(MyApplication app,JSONArray builders)
    {
        this.app=app;
        this.builders=builders;
    }

    @Override
    public int getCount()
    {
        return builders.size();
    }

    @Override
    public Object getItem(int position)
    {

        return builders.getJSONObject(position-1);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        JSONObject jsonObject=builders.getJSONObject(position);
        if (convertView==null)
        {
            convertView=View.inflate(app, R.layout.item_show_builder,null);
        }

        dengjiLayout =(LinearLayout)convertView.findViewById(R.id.dengjiLinear);

        timeLayout =(LinearLayout)convertView.findViewById(R.id.timelinear);

        // Both sections are hidden on every bind, so a recycled row can never bring them back
        // visible.
        dengjiLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        nameView = (TextView)convertView.findViewById(R.id.builderName);
        sexView = (TextView)convertView.findViewById(R.id.sex);
        telView = (TextView)convertView.findViewById(R.id.tel);
        nameView.setText(jsonObject.getString("name"));
        sexView.setText(jsonObject.getString("call"));
        telView.setText(jsonObject.getString("phoneNo1"));
        picView = (ImageView) convertView.findViewById(R.id.pic);
        followStatusView=(ImageView)convertView.findViewById(R.id.followStatus);
        // getBooleanValue gives false when "ifNew" is absent, so such rows take the follow-status
        // branch.
        if (jsonObject.getBooleanValue("ifNew"))
        {
            picView.setVisibility(View.VISIBLE);
            followStatusView.setVisibility(View.GONE);
        }else
        {
            String followStatus=jsonObject.getString("followStatus");
            // Each of the three known statuses sets its drawable as the icon background and shows
            // the icon, and any other value hides it. Switching on a String needs a non-null
            // value, so "followStatus" must be present on every row that is not new.
            switch (followStatus)
            {
                case "DingGou":
                    followStatusView.setBackgroundResource(R.drawable.dinggou);
                    followStatusView.setVisibility(View.VISIBLE);
                    break;
                case "YuYue":
                    followStatusView.setBackgroundResource(R.drawable.yuyue);
                    followStatusView.setVisibility(View.VISIBLE);
                    break;
                case "QianYue":
                    followStatusView.setBackgroundResource(R.drawable.qianyue);
                    followStatusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    followStatusView.setVisibility(View.GONE);
            }
            // Both branches set the visibility of pic and of the status icon, so a recycled row
            // shows none of its previous item's state.
            picView.setVisibility(View.GONE);

        }




        return convertView;
    }
}
