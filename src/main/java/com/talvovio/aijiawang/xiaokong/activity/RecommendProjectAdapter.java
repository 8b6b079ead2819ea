/*
 * Lists recommended projects from a JSONArray for AddBuilderActivity, one row per array element.
 * getView reuses a recycled row when it is given one, otherwise inflates item_show_recommandprjct
 * with the application context. It then fills the project name and total bonus from the element at
 * that position.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class RecommendProjectAdapter extends BaseAdapter {

    private MyApplication app;
    private JSONArray projects;
    final AddBuilderActivity activity;

    public RecommendProjectAdapter(AddBuilderActivity activity, JSONArray jsonList, MyApplication app) {
        super();
        this.activity = activity;
        projects = jsonList;
        this.app = app;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list shows no rows instead of failing.
        return projects != null ? projects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so rows are reached only through getView by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // With a null parent, layout params declared on the item's root are not applied.
            convertView = View.inflate(app, R.layout.item_show_recommandprjct, null);
        }
        JSONObject json = projects.getJSONObject(position);
        System.out.println("推荐项目（添加客户）：" + json);
        TextView titleText = (TextView) convertView.findViewById(R.id.pjtname);
        TextView moneyText = (TextView) convertView.findViewById(R.id.money);
        TextView statusText = (TextView) convertView.findViewById(R.id.status);
       
        if (json.getString("projectName") != null) {
            titleText.setText(json.getString("projectName"));
        }
        if (json.getString("totalBonus") != null) {
            moneyText.setText(json.getString("totalBonus"));
        }

        return convertView;
    }
}
