/*
 * Shows the "opportName" of each JSON element as a single text row and highlights the row whose
 * position equals app.getX(). The selected index lives in the application object, not in this
 * adapter. Changing it there and then redrawing the list moves the highlight.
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

public class SaixuanCenterAdapter extends BaseAdapter {
    private com.talvovio.aijiawang.xiaokong.application.MyApplication app;
    private JSONArray jsonArray;

    public SaixuanCenterAdapter(MyApplication app, JSONArray jsonArray) {
        this.app = app;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        // A null array yields an empty list rather than an exception.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        JSONObject json = jsonArray.getJSONObject(i);
        if(view == null){
            view = View.inflate(app, R.layout.item_saixuancenter, null);
        }
        TextView textView = (TextView)view.findViewById(R.id.saixuancenter);
        textView.setText(json.getString("opportName"));
        // Both branches set the background and text color, so a recycled row that leaves the
        // selected index loses the highlight. For example, with getX() at 2, only position 2 gets
        // the qianhong background with white text.
        if(app.getX() == i ){
            textView.setBackgroundResource(R.color.qianhong);
            textView.setTextColor(app.getResources().getColor(R.color.white));
        }else{
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(app.getResources().getColor(R.color.qianhei));
        }
        return view;
    }
}
