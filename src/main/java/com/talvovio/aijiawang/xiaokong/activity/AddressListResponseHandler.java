/*
 * Runs when the contact request returns. It parses the response's "list" array of groups, appends
 * header and contact OptionItems to the static Address.cachedAddresses, and installs a new
 * AddressAdapter on the screen's list. The logged-in user's company id chooses which block of
 * fixed entries, if any, goes in. It writes addressJson, type, addresses and adapter on the
 * Address activity, so those fields are set only after a successful response. A 401 clears the
 * saved password and sends the user back to login, while any other failure only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.OptionItem;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Builds the contact list: fixed department numbers for some companies first, then the server groups,
 * then the hotline entry.
 */
class AddressListResponseHandler extends AsyncHttpResponseHandler {
    AddressListResponseHandler(Address address) {

        this.activity = address;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        JSONObject json = JSON.parseObject(result);
        // Each element of "list" is a group holding a positoinName and a userList array.
        activity.addressJson = json.getJSONArray("list");
        System.out.println(activity.addressJson.toJSONString());
        // Fixed department numbers for particular companies, placed first so that positions 1..n
        // match Address.isInRange
        activity.type = (int) activity.app.getUserInfo().getCompanyDetail().getId();
        switch (activity.type) {
            case 1:
                // Each block is one header (id 1) followed by dial rows (id 0). Case 1 adds 1 + 8
                // = 9 items and case 26 adds 1 + 13 = 14. On an empty list, that puts the numbers
                // at positions 1..8 or 1..13.
                Address.cachedAddresses.add(new OptionItem(1, "公司部门", "", ""));
                Address.cachedAddresses.add(new OptionItem(0, "总     机", "0512-60000000", ""));
                Address.cachedAddresses.add(new OptionItem(0, "人事部 ", "0512-60000000-8017", ""));
                Address.cachedAddresses.add(new OptionItem(0, "行政部", "0512-60000000-8001", ""));
                Address.cachedAddresses.add(new OptionItem(0, "财务部", "0512-60000000-8010", ""));
                Address.cachedAddresses.add(new OptionItem(0, "市场部", "0512-60000000-8020", ""));
                Address.cachedAddresses.add(new OptionItem(0, "策划部", "0512-60000000-8607", ""));
                Address.cachedAddresses.add(new OptionItem(0, "设计部", "0512-60000000-8602", ""));
                Address.cachedAddresses.add(new OptionItem(0, "筑     梦", "0512-60000000-8080", ""));
                break;
            case 26:
                Address.cachedAddresses.add(new OptionItem(1, "公司部门", "", ""));
                Address.cachedAddresses.add(new OptionItem(0, "总经理", "0574-80000001", ""));
                Address.cachedAddresses.add(new OptionItem(0, "财务部 ", "0574-80000002", ""));
                Address.cachedAddresses.add(new OptionItem(0, "办公室", "0574-80000003", ""));
                Address.cachedAddresses.add(new OptionItem(0, "办公室", "0574-80000004", ""));
                Address.cachedAddresses.add(new OptionItem(0, "前台", "0574-80000005", ""));
                Address.cachedAddresses.add(new OptionItem(0, "前台", "0574-80000006", ""));
                Address.cachedAddresses.add(new OptionItem(0, "企划部", "0574-80000007", ""));
                Address.cachedAddresses.add(new OptionItem(0, "企划部", "0574-80000008", ""));
                Address.cachedAddresses.add(new OptionItem(0, "企划部", "0574-80000009", ""));
                Address.cachedAddresses.add(new OptionItem(0, "企划部", "0574-80000010", ""));
                Address.cachedAddresses.add(new OptionItem(0, "研展部", "0574-80000011", ""));
                Address.cachedAddresses.add(new OptionItem(0, "商     管", "0574-80000012", ""));
                Address.cachedAddresses.add(new OptionItem(0, "商     管", "0574-80000013", ""));
                break;
        }
        int h;
        // Each group adds a header row titled with positoinName (the key is spelled as the server
        // sends it), followed by that group's users.
        for (h = 0; h < activity.addressJson.size(); h++) {
            JSONObject jsonObj = activity.addressJson.getJSONObject(h);
            Address.cachedAddresses.add(new OptionItem(1, jsonObj.getString("positoinName"), "", ""));
            JSONArray addressJson = jsonObj.getJSONArray("userList");
            if (activity.addresses != null) {
                activity.addresses = new ArrayList<OptionItem>();
            }
            for (int i = 0; i < addressJson.size(); i++) {
                JSONObject json2 = addressJson.getJSONObject(i);
                // Users with no name are skipped. phoneNo and img may still be null on the items
                // that are added.
                if (json2.getString("name") != null && json2.containsKey("name")) {
                    activity.addresses.add(new OptionItem(0, json2.getString("name"), json2.getString("phoneNo"), json2.getString("img")));
                }
            }
            // The group's users are gathered in activity.addresses and appended in one step,
            // directly after the group's header.
            Address.cachedAddresses.addAll(activity.addresses);

        }
        // The hotline header and its single entry always come last, after every server group.
        Address.cachedAddresses.add(new OptionItem(1, "客服热线", "", ""));
        Address.cachedAddresses.add(new OptionItem(0, "张三", "13800000000", ""));
        // The adapter gets cachedAddresses itself. This handler only ever appends to that list and
        // never clears it.
        activity.adapter = new AddressAdapter(activity, activity.app, Address.cachedAddresses, activity.addressJson);
        activity.addressList.setAdapter(activity.adapter);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        // A 401 means the token is no longer accepted. The stored password is cleared with a
        // synchronous commit before login opens, and the flags start login in a new task, which
        // drops the current back stack.
        if (statusCode == 401) {
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = activity.preferences.edit();

            editor.putString("passWord", null);

            editor.commit();

            Intent intent = new Intent(activity.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.app, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    final Address activity;
}
