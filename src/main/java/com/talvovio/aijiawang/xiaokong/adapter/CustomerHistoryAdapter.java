/*
 * Binds each element of a fastjson array to a list row that shows a date, a follow-up type and a
 * content text. The adapter keeps the application and the array it was given, and getView inflates
 * item_customerhistory_list only when no recycled row is passed in, then fills the three fields
 * from the record at that position.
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

public class CustomerHistoryAdapter extends BaseAdapter {

    MyApplication app;
    JSONArray records;

    public CustomerHistoryAdapter(MyApplication application, JSONArray jsonArr) {
        this.app = application;
        this.records = jsonArr;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so getView is never asked for a row.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_customerhistory_list, null);
        }
        JSONObject jsonObject = this.records.getJSONObject(position);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView remark = (TextView) convertView.findViewById(R.id.remark);

        // A null field leaves whatever text a recycled row showed before, and the date keeps only
        // its first ten characters.
        if (jsonObject.getString("createDate") != null) {
            date.setText(jsonObject.getString("createDate").substring(0, 10));
        }
        if (jsonObject.getString("followType") != null) {
            status.setText(jsonObject.getString("followType"));
        }
        if (jsonObject.getString("content") != null) {
            remark.setText(jsonObject.getString("content"));
        }
        return convertView;

    }
}
