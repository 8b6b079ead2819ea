/*
 * Lists people awaiting a follow-up call from a fastjson array, showing name, a title from sex,
 * phone number and unFollowTime. On each bind the row's call icon gets a PhoneCallClickListener
 * tied to that row's record. That listener posts the record's phoneNo1 on the default EventBus and
 * does not dial itself. A null array is treated as empty.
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
 * @Description 记录跟进中"跟进电话"显示项目的适配器
 */
public class FollowUpTelAdapter extends BaseAdapter {
    MyApplication app;
    JSONArray projects;

    public FollowUpTelAdapter(MyApplication app, JSONArray projects) {
        this.app = app;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        // Reporting zero for a null array keeps getView from being asked for rows that do not
        // exist.
        return projects != null ? projects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null array.
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JSONObject jsonObject = projects.getJSONObject(position);
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_followup_tel, null);
        }
        ImageView lianxi = (ImageView) convertView.findViewById(R.id.lianxi);
        // A new listener on every bind keeps a reused row's icon tied to the record it shows now.
        lianxi.setOnClickListener(new PhoneCallClickListener(this, jsonObject));
        TextView name = (TextView) convertView.findViewById(R.id.builderName);
        TextView sex = (TextView) convertView.findViewById(R.id.sex);
        TextView tel = (TextView) convertView.findViewById(R.id.tel);
        TextView content = (TextView) convertView.findViewById(R.id.content);

        // Any exception here, such as a missing name making trim fail on null, is ignored and
        // leaves the name view unchanged.
        try {
            name.setText(jsonObject.getString("name").trim());
        } catch (Exception e) {

        }
        // A missing sex, or any value other than 男 and 女, clears the title so a recycled row
        // does not keep the previous person's text.
        String sexValue = jsonObject.getString("sex");
        switch (sexValue == null ? "" : sexValue) {
            case "男":
                sex.setText("先生");
                break;
            case "女":
                sex.setText("女士");
                break;
            default:
                sex.setText("");
                break;
        }
        // This is the same field the call listener posts when the icon is clicked.
        tel.setText(jsonObject.getString("phoneNo1"));
        content.setText(jsonObject.getString("unFollowTime"));
        return convertView;
    }

}
