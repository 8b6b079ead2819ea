/*
 * Binds one JSON record per row of item_zijin, with labels and fields chosen by the mode string
 * given at construction. Every getView call first sets the type text from "capitialType", the name
 * in the qianhong color, and the "call" text. A switch on mode then decides which keys fill the
 * amount, date and status views and which label text precedes them. Date strings are cut to their
 * first ten characters. A mode with no matching case leaves those mode-specific views holding
 * whatever the inflated or recycled row already had.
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

public class CapitalListAdapter extends BaseAdapter {
    public ImageView  picView;
    public TextView changeView;
    public TextView amountView;
    public TextView orderColView;
    public TextView nameView;
    public TextView sexView;
    public TextView telView;
    public TextView typeView;
    public MyApplication app;
    public JSONArray items;
    public TextView addTimeView;
    public TextView statusView;
    /**
     * Fixed for the adapter's lifetime, so every row in one list takes the same switch case.
     */
    private String mode;


    public CapitalListAdapter(MyApplication app, JSONArray items, String mode)
    {
        this.app=app;
        this.items=items;
        this.mode=mode;


    }
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.getJSONObject(position-1);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        JSONObject jsonObject=items.getJSONObject(position);

        if (convertView==null)
        {
            convertView=View.inflate(app, R.layout.item_zijin,null);
        }

        addTimeView=(TextView)convertView.findViewById(R.id.addTime);
        changeView=(TextView)convertView.findViewById(R.id.textChange);
        typeView=(TextView)convertView.findViewById(R.id.type);
        typeView.setText(jsonObject.getString("capitialType"));
        typeView.setVisibility(View.VISIBLE);
        nameView=(TextView)convertView.findViewById(R.id.builderName);
        nameView.setTextColor(app.getResources().getColor(R.color.qianhong));
        nameView.setText(jsonObject.getString("name"));

        telView=(TextView)convertView.findViewById(R.id.tel);
        sexView=(TextView)convertView.findViewById(R.id.sex);
        sexView.setText(jsonObject.getString("call"));

        addTimeView=(TextView)convertView.findViewById(R.id.addTime);
        statusView=(TextView)convertView.findViewById(R.id.statue);
        orderColView=(TextView)convertView.findViewById(R.id.ordercol);
        picView=(ImageView)convertView.findViewById(R.id.pic);

        amountView=(TextView)convertView.findViewById(R.id.amount);

        // Modes are matched by exact string, and mode must be non-null for the switch. Mortgage,
        // Once_Paid and Instalment run identical bodies. The addTime slot, which other modes use
        // for a date, holds the unreceived amount under the orderCol label, and the amount view
        // holds the received amount.
        switch (mode){
            case "Mortgage":
                changeView.setText("已到账：");
                orderColView.setText("未到账：");
                // equals is called on the returned string, so "statusStr" must be present or this
                // line throws.
                if (jsonObject.getString("statusStr").equals("已通过")){
                    // This view is hidden here; it is made visible again at the start of each
                    // bind, so a recycled row shows a later item's status.
                    typeView.setVisibility(View.GONE);
                }else{
                    typeView.setText(jsonObject.getString("statusStr"));
                }

                statusView.setVisibility(View.GONE);
                telView.setText("房号：" + jsonObject.getString("houseDec"));
                addTimeView.setText(jsonObject.getString("unToAccountAmount"));
                amountView.setText(jsonObject.getString("toAccountAmount"));
                break;

            // Same bindings as Mortgage; only the mode name differs.
            case "Once_Paid":
                changeView.setText("已到账：");
                orderColView.setText("未到账：");
                if (jsonObject.getString("statusStr").equals("已通过")){
                    typeView.setVisibility(View.GONE);
                }else{
                    typeView.setText(jsonObject.getString("statusStr"));
                }
                statusView.setVisibility(View.GONE);
                telView.setText("房号：" + jsonObject.getString("houseDec"));
                addTimeView.setText(jsonObject.getString("unToAccountAmount"));
                amountView.setText(jsonObject.getString("toAccountAmount"));
                break;

            // Refund keeps typeView visible with "transactionType" and shows "refundStatus" in
            // statusView. Because the mode is fixed, no other case in the same list ever hides
            // statusView for a recycled row.
            case "Refund":

                typeView.setText(jsonObject.getString("transactionType"));
                changeView.setText("已退金额：");
                orderColView.setText("未退金额：");
                statusView.setText(jsonObject.getString("refundStatus"));
                telView.setText("房号：" + jsonObject.getString("houseDec"));
                addTimeView.setText(jsonObject.getString("unRefundedAmount"));
                amountView.setText(jsonObject.getString("refundAmount"));
                break;

            // Same bindings as Mortgage.
            case "Instalment":
                changeView.setText("已到账：");
                orderColView.setText("未到账：");
                if (jsonObject.getString("statusStr").equals("已通过")){
                    typeView.setVisibility(View.GONE);
                }else{
                    typeView.setText(jsonObject.getString("statusStr"));
                }

                statusView.setVisibility(View.GONE);
                telView.setText("房号：" + jsonObject.getString("houseDec"));
                addTimeView.setText(jsonObject.getString("unToAccountAmount"));
                amountView.setText(jsonObject.getString("toAccountAmount"));
                break;

            // Clear has no null check. "clearDate" must be present with at least ten characters; a
            // 19-character timestamp, for example, keeps only its first 10.
            case "Clear":
                changeView.setText("金额：");
                orderColView.setText("清款日期：");
                statusView.setText(jsonObject.getString("statusStr"));
                telView.setText("房号：" + jsonObject.getString("houseDec"));
                addTimeView.setText(jsonObject.getString("clearDate").substring(0,10));
                amountView.setText(jsonObject.getString("paymentAmount"));
                break;

            // Booked reuses the Mortgage pattern for the type and status views, but shows the
            // deposit and a subscription date.
            case "Booked":
                changeView.setText("定购金额：");
                orderColView.setText("约定签约日期");
                if (jsonObject.getString("statusStr").equals("已通过")){
                    typeView.setVisibility(View.GONE);
                }else{
                    typeView.setText(jsonObject.getString("statusStr"));
                }
                statusView.setVisibility(View.GONE);
                telView.setText("房号：" + jsonObject.getString("houseDec"));
                // Only booked rows guard against a missing date; when it is missing the view is
                // cleared.
                if (jsonObject.getString("subscriptionDate") != null){
                    addTimeView.setText(jsonObject.getString("subscriptionDate").substring(0, 10));
                }else{
                    addTimeView.setText("");
                }
                amountView.setText(jsonObject.getString("deposit"));
                break;

            // Of the cases that hide statusView, this is the only one that shows "phoneNo1" in the
            // tel view instead of the house description.
            case "Appointment":
                changeView.setText("预约金：");
                orderColView.setText("预约日期");
                if (jsonObject.getString("statusStr").equals("已通过")){
                    typeView.setVisibility(View.GONE);
                }else{
                    typeView.setText(jsonObject.getString("statusStr"));
                }
                statusView.setVisibility(View.GONE);
                amountView.setText(jsonObject.getString("amount"));
                // Unlike Booked, there is no null check, so "appointmentDate" must be present and
                // at least ten characters long.
                addTimeView.setText(jsonObject.getString("appointmentDate").substring(0, 10));
                telView.setText(jsonObject.getString("phoneNo1"));
                sexView.setText(jsonObject.getString("call"));
                break;

            // Overdue leaves typeView visible with the "capitialType" set above, and puts the
            // agreed payment date in the date slot.
            case "Overdue":
                changeView.setText("未到账：");
                orderColView.setText("应付日期：");
                telView.setText(jsonObject.getString("phoneNo1"));
                statusView.setText(jsonObject.getString("paymentStatusStr"));
                amountView.setText(jsonObject.getString("unToAccountAmount"));
                addTimeView.setText(jsonObject.getString("appointedToAccountDate").substring(0, 10));
                break;

            // All sets no labels, so changeView and orderColView keep whatever text the row
            // already has. A missing "actualToAccountDate" shows the fixed placeholder text
            // instead.
            case "All":
                telView.setText(jsonObject.getString("phoneNo1"));
                amountView.setText(jsonObject.getString("toAccountAmount"));
                statusView.setText(jsonObject.getString("paymentStatusStr"));
                if(jsonObject.getString("actualToAccountDate") != null){
                    addTimeView.setText(jsonObject.getString("actualToAccountDate").substring(0, 10));
                }else{
                    addTimeView.setText("无数据");
                }

                break;

            default:
                break;

        }

        return convertView;
    }
}
