/*
 * Lists follow-up entries from a JSON array in rows of the item_payup_history layout. Each row
 * shows the entry's "content" text and a five-character slice of its createDate. getCount
 * dereferences the array, so it must not be null.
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

public class PayupHistoryAdapter extends BaseAdapter {

    private MyApplication app;
    private JSONArray jsonArray;

    public PayupHistoryAdapter(MyApplication myApplication, JSONArray jsonArray) {
        app = myApplication;



        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        return jsonArray.size();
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

        JSONObject obj = jsonArray.getJSONObject(position);

        if (convertView == null) {

            convertView = View.inflate(app, R.layout.item_payup_history, null);


        }
        TextView Date = (TextView)convertView.findViewById(R.id.date);
        TextView followValue = (TextView) convertView.findViewById(R.id.followValue);


        ImageView tu=(ImageView)convertView.findViewById(R.id.tu);

        // The content is written on every bind, so a recycled row always shows its current entry's
        // text.
        followValue.setText(obj.getString("content"));


        // A missing createDate shows a fixed placeholder instead. A present one must have at least
        // ten characters, since indexes 5 to 9 are shown; for "YYYY-MM-DD..." that is "MM-DD".
        if(obj.getString("createDate")!=null) {
            Date.setText(obj.getString("createDate").substring(5,10));
        }else {
            Date.setText("无数据");
        }


        return convertView;
    }

}
