/*
 * Appends the rows of a later page to ApplicationListFragment's existing data and tells the
 * current adapter to redraw. It relies on ReloadHandler having set both data and adapter first.
 * onFailure is empty, so a failed page leaves the list unchanged.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LoadMoreHandler extends AsyncHttpResponseHandler {
    final ApplicationListFragment outer;

    LoadMoreHandler(ApplicationListFragment applicationListFragment) {
        super();
        outer = applicationListFragment;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        outer.response = new String(arg2);
        JSONObject object = JSON.parseObject(outer.response);
        outer.data.addAll(object.getJSONArray("data"));
        outer.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

    }
}
