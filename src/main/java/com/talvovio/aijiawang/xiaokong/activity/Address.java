/*
 * Shows a pinned-section list of addresses for the current project. The list is built from a
 * static cache when the cache holds entries, and otherwise requested from the server. onCreate
 * initializes Fresco before inflating the layout, then calls loadAddresses. loadAddresses finds
 * the list view and either posts an authorized request, whose AddressListResponseHandler receives
 * this activity, or builds an AddressAdapter from the cache. In both cases it attaches the item
 * click listener. isInRange checks a length against a limit chosen by the type field.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.OptionItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hb.views.PinnedSectionListView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class Address extends BaseActivity {
    PinnedSectionListView addressList;
    public List<OptionItem> addresses = new ArrayList<OptionItem>();
    public List<OptionItem> selectedAddresses = new ArrayList<OptionItem>();
    public List<OptionItem> filteredAddresses = new ArrayList<OptionItem>();
    public JSONArray addressJson;
    int type;
    public AddressAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(app);
        setContentView(R.layout.activity_address);
        loadAddresses();
    }

    /**
     * Limits depend on type: for 1 a length from 1 to 8 passes (8 gives true, 9 false), for 26 a
     * length from 1 to 13 passes, and any other type, including the unset default 0, gives false.
     */
    boolean isInRange(int addressLength) {
        boolean result = false;
        switch (type) {
            case 1:
                result = addressLength > 0 & addressLength < 9;
                break;
            case 26:
                result = addressLength > 0 & addressLength < 14;
                break;
            default:
                break;
        }
        return result;
    }

    private void loadAddresses() {
        initViews();
        // cachedAddresses is static, so entries left by an earlier instance of this activity skip
        // the network request.
        if (cachedAddresses.size() == 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
            String address_url = app.getResources().getString(R.string.getUser) + app.getProject().getProjectid();
            System.out.println(address_url);
            client.post(address_url, new AddressListResponseHandler(this));
        } else {
            // In this file type is assigned only on this cached path, from the company detail id.
            type = (int) app.getUserInfo().getCompanyDetail().getId();
            adapter = new AddressAdapter(this, app, cachedAddresses, addressJson);
            addressList.setAdapter(adapter);
        }
        // Runs on both paths, so clicks are handled even while the request is still pending.
        addressList.setOnItemClickListener(new AddressItemClickListener(this));
    }

    private void initViews() {
        addressList = (PinnedSectionListView) findViewById(R.id.addressList);
    }

    public static ArrayList<OptionItem> cachedAddresses = new ArrayList<OptionItem>();
}
