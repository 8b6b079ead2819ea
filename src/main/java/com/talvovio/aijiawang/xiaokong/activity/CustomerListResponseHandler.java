/*
 * Handles the first-page customer list response for SearchBuilder. On success it replaces the list
 * contents and wires up the tap and pull-to-refresh listeners. On failure it either forces a fresh
 * login or shows a network error toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CustomerListResponseHandler extends AsyncHttpResponseHandler{
    final SearchBuilder searchBuilder;

    CustomerListResponseHandler(SearchBuilder searchBuilder){
        this.searchBuilder =searchBuilder;
    }

        @Override
        public void onSuccess(int i, org.apache.http.Header[] headers, byte[] bytes) {

            JSONObject resultObj = JSONObject.parseObject(new String(bytes));

            // The whole list is replaced, not appended, and a fresh BuilderListAdapter is bound to
            // it, so a new search shows only the new results.
            searchBuilder.customers = resultObj.getJSONArray("data");
            searchBuilder.listAdapter = new BuilderListAdapter(searchBuilder.app,searchBuilder.customers );
            searchBuilder.listView.setAdapter(searchBuilder.listAdapter);
            // The total is kept in pageInfo, whose page count the pull-up listener compares with
            // the next page number. fastjson's getIntValue gives 0 when the field is absent.
            searchBuilder.pageInfo.setTotal(resultObj.getIntValue("recordsTotal"));
            searchBuilder.listView.setOnItemClickListener(new CustomerItemClickListener3(this));
            searchBuilder.listView.setOnRefreshListener(new CustomerRefreshListener2(this));
        }
        @Override
        public void onFailure(int i, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
            // A 401 blanks the saved passWord and commits it synchronously. LoginActivity then
            // starts as the root of a cleared task, so Back cannot return here.
            if (i == 401) {
                searchBuilder.toast("连接已失效，请重新登录");
                SharedPreferences.Editor editor = searchBuilder.preferences.edit();
                editor.putString("passWord", null);
                editor.commit();
                Intent intent = new Intent(searchBuilder.app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                searchBuilder.startActivity(intent);
                return;
            }
            else{
                searchBuilder.toast("网络异常");
            }
        }
}
