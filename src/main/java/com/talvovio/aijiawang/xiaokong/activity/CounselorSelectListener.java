/*
 * When a counselor is picked, it reads the matching element of the JSON array by the picker's
 * first index. It then POSTs an assignment to the ChangeCounselor URL with a Bearer token, sending
 * the customer id from the detail bundle, the counselor's id and name, the platform and the
 * company id. AssignCounselorResponseHandler receives the reply, along with the names list and the
 * index, so it can update the label.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

class CounselorSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
    final CounselorListResponseHandler handler;
    private final JSONArray array;
    private final List names;
    CounselorSelectListener(CounselorListResponseHandler counselorListResponseHandler, JSONArray jsonArray, List names) {
        handler=counselorListResponseHandler;
        array=jsonArray;
        this.names=names;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // options1 indexes the array directly, which works because the names shown in the picker
        // were added in the same order as the array.
        JSONObject jsonObject=array.getJSONObject(options1);
        AsyncHttpClient client3 = new AsyncHttpClient();
        client3.addHeader("Authorization", "Bearer " + handler.listener.detail.app.getAccessToken().getAccess_token());
        String url3 = handler.listener.detail.getResources().getString(R.string.ChangeCounselor);
        RequestParams params = new RequestParams();
        params.put("id", handler.listener.detail.bundle.getString("id"));
        params.put("cid", jsonObject.getString("id"));
        System.out.println("CID:" + jsonObject.getString("id") + "CNAME:" + jsonObject.getString("name"));
        // The cname parameter is filled from the counselor's "name" field.
        params.put("cname", jsonObject.getString("name"));
        params.put("platform", "ANDROID");
        params.put("companyId",handler.listener.detail.app.getUserInfo().getCompanyDetail().getId());
        client3.post(url3, params, new AssignCounselorResponseHandler(this,names,options1,jsonObject));
    }
}
