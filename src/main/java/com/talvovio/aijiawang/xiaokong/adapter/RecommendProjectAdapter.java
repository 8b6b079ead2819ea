/*
 * Lists recommendable projects from a fastjson array, each with a checkbox, showing name,
 * totalBonus, characters and price per square metre. A project whose choosedByOthers is true hides
 * its checkbox and shows its unChooseReason tip and an icon. Each bind attaches a
 * CounselorCheckListener with this adapter, the record and the row view. selectedCount and
 * selectedCountView come from the constructor and are package-visible.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

import java.util.ArrayList;

/**
 * @Description 记录跟进中"推荐返佣"显示项目的适配器
 */
public class RecommendProjectAdapter extends BaseAdapter {
    MyApplication app;
    private JSONArray projects;
    int selectedCount;
    TextView selectedCountView;
    private String label;
    JSONObject selectedJson;
    ArrayList<String> names;
    Context context;
    OptionsPopupWindow picker;

    public RecommendProjectAdapter(JSONArray projects,
                                   MyApplication app, int selectedCount, TextView selectedCountView, Context context) {
        this.projects = projects;
        this.app = app;
        this.selectedCount = selectedCount;
        this.selectedCountView = selectedCountView;
        this.label = label;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null array is treated as an empty list.
        return projects == null ? 0 : projects.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_add_rcmdprjct, null);
        }
        JSONObject jsonObject = projects.getJSONObject(position);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.check);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView commison = (TextView) convertView.findViewById(R.id.commison);
        TextView houseStyle = (TextView) convertView.findViewById(R.id.houseStyle);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView tip = (TextView) convertView.findViewById(R.id.tip);
        ImageView dismiss = (ImageView) convertView.findViewById(R.id.dismiss);

        // getBooleanValue gives false for a missing key, so records without isSelect show
        // unchecked.
        if (jsonObject.getBooleanValue("isSelect")) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        // Null fields skip setText, so a reused row keeps the previous project's text for any
        // field this record lacks.
        if (jsonObject.getString("projectName") != null) {
            nameView.setText(jsonObject.getString("projectName"));
        }
        if (jsonObject.getString("totalBonus") != null) {
            commison.setText(jsonObject.getString("totalBonus"));
        }
        if (jsonObject.getString("characters") != null) {
            houseStyle.setText(jsonObject.getString("characters"));
        }
        if (jsonObject.getString("price") != null) {
            // For example, price "12000" is shown as "12000元/㎡".
            price.setText(jsonObject.getString("price") + "元/㎡");
        }

        cb.setVisibility(View.VISIBLE);
        tip.setVisibility(View.GONE);
        dismiss.setVisibility(View.GONE);
        // Both a missing and an empty choosedByOthers skip this block, leaving the defaults set
        // just above.
        if (jsonObject.getString("choosedByOthers") != null && !("").equals(jsonObject.getString("choosedByOthers"))) {

                if (jsonObject.getBooleanValue("choosedByOthers")) {
                    // These views are reset above on every bind, so a recycled row does not keep
                    // the hidden-checkbox state.
                    cb.setVisibility(View.INVISIBLE);
                    cb.setFocusable(false);
                    tip.setVisibility(View.VISIBLE);
                    dismiss.setVisibility(View.VISIBLE);
                    if (jsonObject.getString("unChooseReason") != null) {
                        tip.setText(jsonObject.getString("unChooseReason"));
                    }
                }
            }


        // A new listener is attached on every bind so checks on this row act on its current record
        // and view.
        cb.setOnCheckedChangeListener(new CounselorCheckListener(this,jsonObject,convertView));
        return convertView;

    }
}
