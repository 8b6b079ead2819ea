/*
 * Draws a ranked list of counselors with horizontal bars whose widths are scaled against the first
 * row. In mode 2 each row gets an amount bar in rel1 and a house-count bar in rel2; in any other
 * mode only rel3 is shown, with a house-count bar. Row 0 is drawn at full width and stores the
 * maxima that later rows divide by. The bars therefore rely on position 0 being bound before the
 * others; until then the fields hold 1.0 or the values from an earlier bind.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

public class SalesRankAdapter extends BaseAdapter {
    private MyApplication app;
    private JSONArray jsonArray;
    /**
     * Divisor for the amount bars of rows after the first. It is replaced from
     * "maxTransactionAmount" when row 0 is bound and that key is present.
     */
    private Double maxTransactionAmount = 1.0;
    /**
     * Divisor for house-count bars, replaced from "maxHouseCount" each time row 0 is bound in
     * either mode.
     */
    private Double maxHouseCount = 1.0;
    /**
     * 2 selects the two-bar layout; any other value selects the single house-count bar.
     */
    private int mode;
    public SalesRankAdapter(MyApplication app, JSONArray jsonArray,int mode) {
        this.app = app;
        this.jsonArray = jsonArray;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return jsonArray!=null ? jsonArray.size():0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Each call replaces the bar view in rel1, rel2 or rel3, so a recycled row shows only
        // the bars of its current binding.
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_salesrank, null);
        }

        JSONObject json = jsonArray.getJSONObject(i);

        TextView name = (TextView)convertView.findViewById(R.id.name);
        TextView moneyText = (TextView)convertView.findViewById(R.id.moneyText);
        TextView countText2 = (TextView)convertView.findViewById(R.id.countText2);
        TextView countText = (TextView)convertView.findViewById(R.id.countText);

        RelativeLayout rel1 = (RelativeLayout)convertView.findViewById(R.id.rel1);
        RelativeLayout rel2 = (RelativeLayout)convertView.findViewById(R.id.rel2);
        RelativeLayout rel3 = (RelativeLayout)convertView.findViewById(R.id.rel3);

        if(mode == 2) {
            //成交额
            LayoutParams rel1params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rel1params.addRule(RelativeLayout.CENTER_VERTICAL);
            TextView tv1 = new TextView(app);
            //名字
            if(json.getString("counselorName")!=null){
                name.setText(json.getString("counselorName"));
            }
            //成交额
            if (json.getString("transactionAmount") != null) {

                // Amount strings longer than seven characters are divided by 10000, rounded
                // through NumberUtils to three places and given one unit suffix. Shorter strings
                // are shown as sent with the other suffix. For example, "12345678" has eight
                // characters, so 1234.5678 is passed to NumberUtils.round with 3.
                if (json.getString("transactionAmount").length() > 7) {

                    moneyText.setText(NumberUtils.normal(NumberUtils.round((double) json.getDoubleValue("transactionAmount") / 10000, 3)) + "亿元");
                } else {

                    moneyText.setText(json.getString("transactionAmount") + "万元");
                }

            }
            //套数
            if (json.getString("houseCount") != null) {
                countText.setText(json.getString("houseCount")+"套");
            }
            // Row 0 is the reference row: it gets a full 500-pixel bar and the darkest red.
            if(i == 0){
                tv1.setWidth(500);
                if (json.getString("maxTransactionAmount") != null) {
                    maxTransactionAmount = json.getDouble("maxTransactionAmount");
                }
                tv1.setBackgroundColor(Color.rgb(208, 14, 25));
            }else{
                //成交额计算长度
                if(json.getString("transactionAmount")!=null) {
                    // The width scales linearly against the stored maximum. With
                    // maxTransactionAmount 200 and transactionAmount 50, the bar is (int)(500 *
                    // 0.25) = 125 pixels. A missing amount leaves the width unset.
                    tv1.setWidth((int)(500 * (json.getDouble("transactionAmount") / maxTransactionAmount)));
                }

                // Positions 1 and 2 get their own colors; from position 3 on, every bar uses
                // qianhong.
                if(i == 1){
                    tv1.setBackgroundColor(Color.rgb(226, 74, 16));
                }else if(i == 2){
                    tv1.setBackgroundColor(Color.rgb(232, 130, 4));
                }else{
                    tv1.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
                }
            }
            tv1.setHeight(35);
            replaceBar(rel1, tv1, rel1params);

            //套数
            LayoutParams rel2params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rel2params.addRule(RelativeLayout.CENTER_VERTICAL);
            TextView tv2 = new TextView(app);
            if(i == 0){
                tv2.setWidth(500);
                // Stored so rows 1 onward divide by it. For example, maxHouseCount 8 and
                // houseCount 2 give (int)(500 * 2 / 8) = 125 pixels.
                maxHouseCount = json.getDouble("maxHouseCount");
            }else{
                if(json.getString("houseCount")!=null) {
                    tv2.setWidth((int)(500 * (json.getDouble("houseCount") / maxHouseCount)));
                }
            }

            // House-count bars in this mode share one grey color at every rank.
            tv2.setBackgroundColor(Color.rgb(163, 187, 189));
            tv2.setHeight(35);
            replaceBar(rel2, tv2, rel2params);
        }else{
            //团队签约量
            rel1.setVisibility(View.GONE);
            rel2.setVisibility(View.GONE);
            rel3.setVisibility(View.VISIBLE);

            //套数
            LayoutParams rel3params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rel3params.addRule(RelativeLayout.CENTER_VERTICAL);
            TextView tv3 = new TextView(app);
            if(json.getString("counselorName")!=null){
                name.setText(json.getString("counselorName"));
            }
            //套数
            if (json.getString("houseCount") != null) {
                countText2.setText(json.getString("houseCount")+"套");
            }
            if(i == 0){
                tv3.setWidth(500);
                // This writes the same field as mode 2, so the last stored maximum carries over
                // until row 0 is bound again.
                maxHouseCount = json.getDouble("maxHouseCount");
                tv3.setBackgroundColor(Color.rgb(208, 14, 25));
            }else{
                //套数计算长度
                if(json.getString("houseCount")!=null) {
                    tv3.setWidth((int)(500 * (json.getDouble("houseCount") / maxHouseCount)));
                }
                if(i == 1){
                    tv3.setBackgroundColor(Color.rgb(226, 74, 16));
                }else if(i == 2){
                    tv3.setBackgroundColor(Color.rgb(232, 130, 4));
                }else{
                    tv3.setBackgroundColor(app.getResources().getColor(R.color.qianhong));
                }
            }
            tv3.setHeight(35);
            replaceBar(rel3, tv3, rel3params);
        }

        return convertView;
    }

    /**
     * Finds the previous bar by its "salesRankBar" tag, removes it, then tags and adds the new bar
     * with params. Each container thus holds at most one tagged bar.
     */
    private static void replaceBar(RelativeLayout rel, TextView bar, LayoutParams params) {
        View old = rel.findViewWithTag("salesRankBar");
        if (old != null) {
            rel.removeView(old);
        }
        bar.setTag("salesRankBar");
        rel.addView(bar, params);
    }
}
