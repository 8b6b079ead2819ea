/*
 * Binds a JSON array of notification records to rows of the item_show_tongzhi layout, one row per
 * element. getView fills the title, the content and the first ten characters of createDate. It
 * shows the two indicator images only for records whose "read" flag is false.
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

public class NotificationAdapter extends BaseAdapter {

    MyApplication app;
    JSONArray jsonArray;

    public NotificationAdapter(MyApplication app, JSONArray jsonArray) {
        this.app = app;
        this.jsonArray = jsonArray;
    }


    @Override
    public int getCount() {
        // A null array is not handled here, so the constructor must receive one.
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

        JSONObject jsonObject = jsonArray.getJSONObject(position);

        if(convertView == null){
            convertView = View.inflate(app,R.layout.item_show_tongzhi,null);
        }
        TextView name = (TextView)convertView.findViewById(R.id.tongzhiName);
        TextView content = (TextView)convertView.findViewById(R.id.content);
        TextView time = (TextView)convertView.findViewById(R.id.time);
        ImageView image=(ImageView) convertView.findViewById(R.id.pic);
        ImageView image2=(ImageView)convertView.findViewById(R.id.genjinPic);

        name.setText(jsonObject.getString("title"));


        // Both indicator images are toggled together on every bind, so a recycled row never keeps
        // the unread state of its earlier record.
        if (jsonObject.getBoolean("read") ) {
            image2.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }else {
            image2.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
        }
        switch (jsonObject.getString("type")) {
            case "Follow_Msg":

                break;
            case "Normal_Msg":

                break;
            default:

                break;
        }


        content.setText(jsonObject.getString("content"));
        // Only the first ten characters of createDate are shown, so the value must be non-null and
        // at least ten characters long.
        time.setText(jsonObject.getString("createDate").substring(0,10));

        return convertView;
    }





}
