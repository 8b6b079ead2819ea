/*
 * Supplies the rows of a pinned-section contact list. An OptionItem with id 1 becomes a header
 * with an icon chosen by its title, and an item with id 0 becomes either a department row or a
 * person row. The item id is also the view type, so getItemViewType, getViewTypeCount and
 * isItemViewTypePinned all depend on ids being 0 or 1. The owning Address screen decides between
 * department and person rows through isInRange(position), and every row is inflated with that
 * screen's app context. refresh swaps in a new list and redraws.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.OptionItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hb.views.PinnedSectionListView;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    public AddressAdapter(Address address, Context context, ArrayList<OptionItem> list) {

        this.activity = address;
        setList(list);
        this.context = context;
    }

    public AddressAdapter(Address address, Context context, ArrayList<OptionItem> list, JSONArray projects) {

        this.activity = address;
        setList(list);
        this.context = context;
        this.projects = projects;
    }

    private Context context;
    private ArrayList<OptionItem> list;
    private JSONArray projects;

    public ArrayList<OptionItem> getList() {
        return list;
    }

    /**
     * A null list is replaced by a new empty list, so getCount and getItem never meet null. A
     * non-null list is stored as the same object, so later changes the caller makes to it appear
     * here after notifyDataSetChanged.
     */
    public void setList(ArrayList<OptionItem> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<OptionItem>();
        }
    }

    @Override
    public int getCount() {
        System.out.println(list.size());
        return list.size();
    }

    @Override
    public OptionItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id only identifies an item while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a new view from one of three layouts,
        // chosen by the item id and by the range test.
        View v5;
        OptionItem item = getItem(position);
        if (item.id == 1) {
            v5 = View.inflate(activity.app, R.layout.item, null);
            TextView mTextview = (TextView) v5.findViewById(R.id.title);
            ImageView iconImg = (ImageView) v5.findViewById(R.id.imageView1);
            mTextview.setText(item.name);
            // Header icons are matched on the exact title text, and several titles share a
            // drawable. Any other title, such as a group name from the server, gets the default
            // icon.
            switch (item.name) {
                case "公司部门":
                    iconImg.setBackgroundResource(R.drawable.name);
                    break;
                case "BOSS":
                    iconImg.setBackgroundResource(R.drawable.managerment1);
                    break;
                case "女专":
                    iconImg.setBackgroundResource(R.drawable.apartment);
                    break;
                case "顾问":
                    iconImg.setBackgroundResource(R.drawable.apartment);
                    break;
                case "客服热线":
                    iconImg.setBackgroundResource(R.drawable.managerment);
                    break;
                case "销售经理":
                    iconImg.setBackgroundResource(R.drawable.position);
                    break;
                case "案场经理":
                    iconImg.setBackgroundResource(R.drawable.position);
                    break;
                default:
                    iconImg.setBackgroundResource(R.drawable.apartment);
            }
        } else {
            System.out.println(activity.isInRange(position));
            // Rows inside the screen's fixed range show a department name and number. All other id
            // 0 rows use the person layout with an avatar.
            if (activity.isInRange(position)) {
                v5 = View.inflate(activity.app, R.layout.item_address_one, null);
                TextView bumen = (TextView) v5.findViewById(R.id.bumen);
                TextView tel = (TextView) v5.findViewById(R.id.tel);
                bumen.setText(item.name);
                tel.setText(item.code);
            } else {
                v5 = View.inflate(activity.app, R.layout.item_address, null);
                TextView userName = (TextView) v5.findViewById(R.id.userName);
                TextView tel = (TextView) v5.findViewById(R.id.tel);
                SimpleDraweeView userPic = (SimpleDraweeView) v5.findViewById(R.id.userPic);
                // A non-empty item.value is loaded as the avatar URI. Without one, only the single
                // named hotline contact gets a fixed drawable, and the other rows keep whatever
                // the layout shows.
                if(!TextUtils.isEmpty(item.value)){
                    userPic.setImageURI(Uri.parse(item.value));
                }else{
                    if(item.name.equals("张三")){
                        userPic.setBackgroundResource(R.drawable.techniques);
                    }
                }
                userName.setText(item.name);
                tel.setText(item.code);
            }
        }
        return v5;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Type 1 is the header id, so only header rows stay pinned at the top while the list
        // scrolls.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, one for each item id: 0 for contacts and 1 for headers.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        OptionItem item = getItem(position);

        return item.id;
    }

    /**
     * Replaces the backing list (null becomes empty) and makes the list view redraw its rows.
     */
    public void refresh(ArrayList<OptionItem> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * The owning screen, used for its app context and for its isInRange position test.
     */
    final Address activity;
}
