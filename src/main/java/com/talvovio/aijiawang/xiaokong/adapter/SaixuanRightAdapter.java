/*
 * Fills rows of the item_saixuanright layout with each element's "name". The row's leading control
 * depends on app.getX(), the same index SaixuanCenterAdapter highlights. When that index is 0, the
 * checkbox is hidden and riliImage is shown; otherwise the checkbox reflects "isSelect".
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class SaixuanRightAdapter extends BaseAdapter {
    MyApplication app;
    JSONArray jsonArray;
    public SaixuanRightAdapter(MyApplication app, JSONArray jsonArray) {
        this.app = app;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {

        // A null array yields an empty list.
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
            view = View.inflate(app, R.layout.item_saixuanright,null);
        }
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.saixuancheck);
        // This reads shared application state, so the list must be redrawn after the selected
        // index changes for its rows to switch style.
        if(app.getX() == 0) {
            checkBox.setVisibility(View.GONE);
            ImageView mImage=(ImageView)view.findViewById(R.id.riliImage);
            mImage.setVisibility(view.VISIBLE);
        } else {
            // Only the exact string "1" checks the box, and any other value unchecks it. A missing
            // "isSelect" makes equals throw NullPointerException, so each element needs that key
            // whenever getX() is not 0.
            if (json.getString("isSelect").equals("1")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        TextView textViewRight = (TextView)view.findViewById(R.id.saixuanRight);
        textViewRight.setText(json.getString("name"));
             // The text color is reset on every bind, so every row uses qianhei regardless of its
             // earlier state.
             textViewRight.setTextColor(app.getResources().getColor(R.color.qianhei));
        return view;
    }
}
