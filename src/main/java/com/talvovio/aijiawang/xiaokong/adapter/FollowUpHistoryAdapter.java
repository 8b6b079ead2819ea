/*
 * Shows follow-up records from a fastjson array, one row each. Every bind writes the record's
 * method, follower name, comments and three slices of its createDate into the row. Rows are
 * inflated only when the list passes no view to reuse.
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

/**
 * 记录跟进历史adapter
 */
public class FollowUpHistoryAdapter extends BaseAdapter {

    private JSONArray projects;
    private MyApplication app;
    public FollowUpHistoryAdapter(MyApplication app, JSONArray projects) {
        this.app = app;
        this.projects = projects;
        System.out.println("this.jsonArray"+projects.toJSONString());
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        // No record or distinct id is exposed here; rows are tied to records only by position
        // inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is fetched by position before the row is inflated or reused, and each field
        // below is overwritten, so nothing carries over from a reused row.
        JSONObject jsonObject = projects.getJSONObject(position);
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_followup_history, null);
        }

        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView year = (TextView) convertView.findViewById(R.id.year);
        TextView followValue = (TextView) convertView.findViewById(R.id.followValue);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView followName = (TextView) convertView.findViewById(R.id.followName);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        ImageView tu = (ImageView) convertView.findViewById(R.id.tu);

        followValue.setText(jsonObject.getString("method"));//中间圆圈的值
        followName.setText(jsonObject.getString("followUpName")); //跟进人姓名
        content.setText(jsonObject.getString("comments"));//跟进内容

        // createDate is cut at fixed character positions, so it must be at least 16 characters
        // long. For "YYYY-MM-DD hh:mm:ss", chars 5–9 give "MM-DD", 0–3 give "YYYY" and 11–15 give
        // "hh:mm". A shorter string throws, and a missing key yields null.
        date.setText(jsonObject.getString("createDate").substring(5, 10));
        year.setText(jsonObject.getString("createDate").substring(0, 4));
        time.setText(jsonObject.getString("createDate").substring(11, 16));
        // Every row gets the same background, whatever the record holds.
        tu.setBackgroundResource(R.drawable.redcircle);
        return convertView;
    }
}
