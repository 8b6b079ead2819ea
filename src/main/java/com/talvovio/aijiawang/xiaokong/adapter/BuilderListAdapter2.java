/*
 * Feeds a list view with one row per customer object held in a fastjson array, reusing row views
 * handed back by the list. Each getView call looks up the row's widgets and writes the name, an
 * honorific chosen from sex, the level and the phone. It then shows either the new-customer image
 * or a follow-status badge, and finally a date and label picked by the timeType given at
 * construction. The widget fields are overwritten on every call and only ever point at the row
 * bound last.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class BuilderListAdapter2 extends BaseAdapter {
    private MyApplication app;
    /**
     * Row data in list order; when null, getCount reports zero and no row is built.
     */
    private JSONArray builders;
    private TextView nameView;
    private ImageView picView;
    private TextView levelView;
    private TextView timeView;
    private TextView sexView;
    private TextView telView;
    private TextView orderView;
    private ImageView followStatusView;
    /**
     * Picks the date the rows show: "lastContactTime" shows the last contact, and "createDate" or
     * any other value shows the creation date.
     */
    private String timeType;

    public BuilderListAdapter2(MyApplication myApp,JSONArray obj,String timeType) {
        this.app = myApp;
        this.builders =obj;
        this.timeType =timeType;
    }
    @Override
    public int getCount() {
        return builders==null?0:builders.size();
    }
    @Override
    public Object getItem(int arg0) {
        return null;
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view;
        // A new row is inflated only when the list offers none to reuse, so each visibility and
        // text set below must be written again on every call.
        if(convertView==null){
            view =View.inflate(app, R.layout.item_show_builder, null);
        }else{
            view = convertView;
        }
        picView = (ImageView) view.findViewById(R.id.pic);
        followStatusView = (ImageView) view.findViewById(R.id.followStatus);
        nameView = (TextView) view.findViewById(R.id.builderName);
        sexView = (TextView) view.findViewById(R.id.sex);
        levelView = (TextView) view.findViewById(R.id.dengji);
        telView = (TextView) view.findViewById(R.id.tel);
        timeView = (TextView) view.findViewById(R.id.addTime);
        orderView = (TextView) view.findViewById(R.id.ordercol);
        JSONObject object = builders.getJSONObject(position);
        nameView.setText(object.getString("name"));
        // Any value other than "男", including a missing one, falls to the default text.
        switch (String.valueOf(object.getString("sex"))) {
            case "男":
                sexView.setText("先生");
                break;

            default:
                sexView.setText("女士");
                break;
        }
        levelView.setText(object.getString("customerLevel"));
        telView.setText(object.getString("phoneNo1"));
        // getBooleanValue reads a missing ifNew as false. New customers show pic and hide the
        // badge, while others hide pic and show a badge only for the three known followStatus
        // codes.
        if (object.getBooleanValue("ifNew")) {
            picView.setVisibility(View.VISIBLE);
            followStatusView.setVisibility(View.GONE);
        }else{
            switch (object.getString("followStatus")) {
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
                    break;
            }
            picView.setVisibility(View.GONE);
        }
        switch (timeType) {
        case "createDate":
            // Only the first ten characters of the stored value are shown.
            timeView.setText(object.getString("createDate").substring(0, 10));
            orderView.setText("添加时间  ");
            break;
        case "lastContactTime":
            // A customer never contacted has no lastContactTime and shows no date.
            String lastContactTime = object.getString("lastContactTime");
            timeView.setText(lastContactTime == null ? "" : lastContactTime.substring(0, 10));
            orderView.setText("跟进时间  ");
            break;

        // Any unrecognised timeType renders exactly like createDate.
        default:
            timeView.setText(object.getString("createDate").substring(0, 10));
            orderView.setText("添加时间  ");
            break;
        }
        return view;
    }
}
