/*
 * Shows one customer's name, sex, phone, ID number and address, with a list of added persons in
 * the shared builders list drawn by a BuyerAdapter. initViews fills the fields from the arguments
 * in one of two ways. When "bianji" is true they come from a "details" JSON string, whose address
 * is also passed to the host's AddressCallback; otherwise they come from a serialized PersonInfo
 * under "builder" plus an "address" string. Persons from a "buyers" JSON array argument are then
 * appended. onActivityResult changes the list or the name for request codes 0, 2 and 4, and
 * onAttach must have set the callback before initViews runs.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuyerAdapter;
import com.talvovio.aijiawang.xiaokong.custom.MyListView;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

public class TransAddBuilderFragment extends BaseFragment {

    public TextView nameView;// 名字
    public TextView sexView;// 性别
    public TextView telView;// 电话
    public EditText cardNoEdit;// 身份证号
    public EditText addressEdit;//地址
    /**
     * The adapter is built over this same list, so every add or remove must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    public List<PersonInfo>   builders;//新增客户
    private MyListView buyersList;//新增客户
    private BuyerAdapter buyersAdapter;//新增客户适配器
    private RelativeLayout detailsLayout;
    /**
     * Both branches of initViews read from it, so the fragment must be created with arguments.
     */
    Bundle args;
    /**
     * Set only in edit mode ("bianji" true).
     */
    JSONObject details;//客户详情
    /**
     * 添加 家庭成员布局
     */
    private LinearLayout builderLayout;//添加组员布局
    /**
     * Set only when not in edit mode.
     */
    private PersonInfo selectedBuilder;//组员
    View rootView;
    /**
     * 添加建设人回调listener
     */
    AddressCallback builderSelectListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //将此布局文件加载到activity中
        rootView=inflater.inflate(R.layout.fragment_trans_add_builder,container,false);
        // initViews looks everything up through rootView, so rootView must be assigned first.
        initViews();
        return rootView;
    }

    private void initViews() {
        args=this.getArguments();
        nameView= (TextView) rootView.findViewById(R.id.transname);
        sexView= (TextView) rootView.findViewById(R.id.sex);

        telView= (TextView) rootView.findViewById(R.id.transtel);

        cardNoEdit= (EditText) rootView.findViewById(R.id.cardNo);
        cardNoEdit.setHint("\u8bf7\u8f93\u5165\u5ba2\u6237\u8eab\u4efd\u8bc1");
        addressEdit= (EditText) rootView.findViewById(R.id.dizhi);
        builders=new ArrayList<>();


        // Edit mode: every field comes from the "details" JSON.
        if (args.getBoolean("bianji",false)){
            details= JSON.parseObject(args.getString("details"));

            nameView.setText(details.getString("name"));
            sexView.setText(details.getString("call"));

            telView.setText(details.getString("phoneNo1"));
            cardNoEdit.setText(details.getString("cardNo"));
            // size() is called on the result directly, so the details JSON must carry a "buyers"
            // array.
            JSONArray jsonArray=details.getJSONArray("buyers");
            for (int i=0;i<jsonArray.size();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // Each PersonInfo is built as (name, tel, sex value, cardNo); here the third value
                // is read from the "call" key, while the "buyers" argument below reads it from
                // "sex".
                builders.add(new PersonInfo( jsonObject.getString("name"),
                        jsonObject.getString("tel"),
                        jsonObject.getString("call"),
                        jsonObject.getString("cardNo")));
            }

            addressEdit.setText(details.getString("address"));
            // builderSelectListener is assigned in onAttach, which runs before onCreateView, so
            // the host receives the initial address here.
            builderSelectListener.getAddress(details.getString("address"));
        }else{
            // Requires a PersonInfo under "builder"; without it the calls below throw
            // NullPointerException.
            selectedBuilder= (PersonInfo) args.getSerializable("builder");

            nameView.setText(selectedBuilder.getName());
            sexView.setText(selectedBuilder.getSex());
            telView.setText(selectedBuilder.getTel());
            cardNoEdit.setText(selectedBuilder.getCode());
            addressEdit.setText(args.getString("address"));
        }

        // The watcher is added only after the initial setText calls, so filling the field does not
        // reach it.
        addressEdit.addTextChangedListener(new AddressWatcher(this));


        builderLayout= (LinearLayout) rootView.findViewById(R.id.addBuilder);
        /*-----------------------下面是添加建设人*/
        buyersList= (MyListView) rootView.findViewById(R.id.buyers);
        buyersList.setOnItemClickListener(new BuilderItemClickListener(this));
        // The adapter gets the builders list itself, so the later adds and the replace in
        // onActivityResult show after notifyDataSetChanged.
        buyersAdapter =new BuyerAdapter(app,null,builders,"add");
        buyersList.setAdapter(buyersAdapter);

        // 判断是否有传输过来的客户信息

        if (!TextUtils.isEmpty(getArguments().getString("buyers"))){
         // In edit mode these persons are added after the ones taken from "details", so both
         // sources end up in the list.
         JSONArray jsonArray=JSON.parseArray(getArguments().getString("buyers"));
            for (int i=0;i<jsonArray.size();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                PersonInfo member=new PersonInfo( jsonObject.getString("name"),
                        jsonObject.getString("tel"),
                        jsonObject.getString("sex"),
                        jsonObject.getString("cardNo"));
                builders.add(member);
            }
            // 通知适配器数据改变了
            buyersAdapter.notifyDataSetChanged();
        }

        // 添加组员监听
        builderLayout.setOnClickListener(new SelectBuilderClickListener(this));


        detailsLayout= (RelativeLayout) rootView.findViewById(R.id.gotoDetails);
        detailsLayout.setOnClickListener(new UpdateUserClickListener(this));

    }



    /**
     * 返回的参数
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 0 with result 1 hides the keyboard from both edit fields and appends the
        // returned person to the end of the list.
        if (requestCode == 0 && resultCode == 1) {

            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cardNoEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);


            // data is read without a null check, so any result 1 for this request must carry a
            // "builder" extra.
            PersonInfo member = (PersonInfo) data.getSerializableExtra("builder");
            builders.add(member);
            buyersAdapter.notifyDataSetChanged();
        }

        // 更新名字
        if (requestCode == 2 && resultCode == 1) {
            // Request 2 with result 1 replaces only the shown name.
            nameView.setText(data.getExtras().getString("name"));
        }
        // 编辑成员信息
        if (requestCode == 4 && resultCode == 1) {
            PersonInfo memberInfo = (PersonInfo) data.getSerializableExtra("builder");
            // getInt returns an int, so this calls remove(int index), not remove(Object). Removing
            // and then inserting at the same index replaces that entry: with three persons and
            // "switch" 1, the second one is swapped and the size stays 3. An index outside 0 to
            // size-1 throws IndexOutOfBoundsException.
            builders.remove(data.getExtras().getInt("switch"));
            builders.add(data.getExtras().getInt("switch"), memberInfo);
            buyersAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Runs before onCreateView, so builderSelectListener is already set when initViews calls
     * getAddress on it.
     */
    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement AddressCallback; otherwise attach fails with
            // a ClassCastException.
            builderSelectListener = (AddressCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
        }
    }
}
