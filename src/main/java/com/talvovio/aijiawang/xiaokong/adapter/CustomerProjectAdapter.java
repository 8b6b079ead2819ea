/*
 * Fills list rows from a fastjson array of operation records, where each row shows an operation
 * name, a date, a content text and an icon. getView reuses a recycled row when one is passed in
 * and reads the record at the position. The status text comes from "operation", while the icon is
 * chosen from the separate "operation1" code. getCount allows a null array and then reports an
 * empty list.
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

public class CustomerProjectAdapter extends BaseAdapter {

    private MyApplication app;
    private JSONArray records;

    public CustomerProjectAdapter(MyApplication app, JSONArray records) {
        this.app = app;
        this.records = records;
    }

    @Override
    public int getCount() {

        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so neither identifies a row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is inflated with the application as context and no parent, and only a
            // null convertView costs an inflation.
            convertView = View.inflate(app, R.layout.item_customerproject_list, null);
        }
        JSONObject jsonObject = this.records.getJSONObject(position);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView contents = (TextView) convertView.findViewById(R.id.contents);
        // typeImg receives the operation icon as its background, not as its image source.
        ImageView image = (ImageView) convertView.findViewById(R.id.typeImg);

        // Only "operation" is checked for null; the switch reads "operation1", and a missing code is
        // switched on as the text "null", which matches no case.
        if (jsonObject.getString("operation") != null) {
            status.setText(jsonObject.getString("operation"));
            // Each code selects one drawable as the image background: Invalid and ERROR share the
            // cuowu drawable, and Valid shares youxiao with a Judge whose content is "有效". A code
            // that matches no case leaves whatever background the recycled image already had.
            switch (String.valueOf(jsonObject.getString("operation1"))) {
                case "JieYong":
                    image.setBackground(app.getResources().getDrawable(R.drawable.yongjin));
                    break;
                case "Visit":
                    image.setBackground(app.getResources().getDrawable(R.drawable.daikan));
                    break;
                case "YuYue":
                    image.setBackground(app.getResources().getDrawable(R.drawable.yuyue1));
                    break;
                case "Report":
                    image.setBackground(app.getResources().getDrawable(R.drawable.weipanke));
                    break;
                case "Valid":
                    image.setBackground(app.getResources().getDrawable(R.drawable.youxiao));
                    break;
                case "QianYue":
                    image.setBackground(app.getResources().getDrawable(R.drawable.modify));
                    break;
                case "DingGou":
                    image.setBackground(app.getResources().getDrawable(R.drawable.dinggou1));
                    break;
                case "Invalid":
                    image.setBackground(app.getResources().getDrawable(R.drawable.cuowu));
                    break;
                case "Expired":
                    image.setBackground(app.getResources().getDrawable(R.drawable.yiguoqi));
                    break;
                case "ERROR":
                    image.setBackground(app.getResources().getDrawable(R.drawable.cuowu));
                    break;
                case "Judge":
                    // Only the exact text "有效" gets the valid icon; any other content, null
                    // included, gets the error icon.
                    if ("有效".equals(jsonObject.getString("content"))) {
                        image.setBackground(app.getResources().getDrawable(R.drawable.youxiao));
                    } else {
                        image.setBackground(app.getResources().getDrawable(R.drawable.cuowu));
                    }
                    break;

            }
        }
        // As with the status, a null date or content keeps the text from the row's previous
        // binding instead of clearing it.
        if (jsonObject.getString("operationDate") != null) {
            date.setText(jsonObject.getString("operationDate"));
        }
        if (jsonObject.getString("content") != null) {
            contents.setText(jsonObject.getString("content"));
        }
        return convertView;
    }
}
