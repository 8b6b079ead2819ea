/*
 * Handles a further page of SearchBuilder customers. The response's data rows are appended to the
 * existing list and the adapter redraws. A 401 failure clears the stored password and restarts at
 * login, and any other failure shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SearchResponseHandler extends AsyncHttpResponseHandler{
    final SearchBuilder searchBuilder;


    SearchResponseHandler( SearchBuilder searchBuilder){
        this.searchBuilder =searchBuilder;
    }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            System.out.println(new String(bytes));
            JSONObject resultObj = JSON.parseObject(new String(bytes));
            // No result check is made here, so the body must carry a data array. Appending also
            // requires customers and listAdapter to exist from the first-page response.
            searchBuilder.customers.addAll(resultObj.getJSONArray("data"));
            searchBuilder.listAdapter.notifyDataSetChanged();
        }
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            if(i== 401){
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
