/*
 * Validates the add-customer form and, if it passes, sends it as a POST to the saveCustomer URL
 * with a bearer token, leaving the reply to SaveCustomerResponseHandler. The submit button is
 * turned off at the start and turned back on by each failed check here, or by the response handler
 * on error. Name, phone and remark go as plain parameters, while the seven option choices go as a
 * JSON array of optionName/optionValue pairs in "Items". In edit mode the customer id is added as
 * well.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 添加客户页面的提交按钮点击事件监听
 *
 */
class SubmitClickListener2 implements View.OnClickListener {
    final AddBuilderActivity activity;

    SubmitClickListener2(AddBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabling first blocks repeated taps while a request is pending; each failing check
        // below must turn it back on.
        activity.fastFollowText.setEnabled(false);
        System.out.println("FULLNUM:" + activity.originalTel + "\nHALFNUM:" + activity.maskedTel + "\nVISIBLE:" + activity.telVisible);
        // Checks run in order and only the first failure is reported.
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            activity.toast("姓名不能为空");
            activity.fastFollowText.setEnabled(true);
        } else if (TextUtils.isEmpty(activity.telEdit.getText().toString())) {
            activity.toast("电话不能为空");
            activity.fastFollowText.setEnabled(true);
        } else if (!IdCardUtils.isMobile(activity.originalTel) || activity.originalTel.length() != 11) {
            activity.toast("电话号码不正确");
            activity.fastFollowText.setEnabled(true);
        } else if (activity.liveAreaText.getText().toString().equals("请选择地区") || TextUtils.isEmpty(activity.liveAreaText.getText().toString())) {
            activity.toast("请先选择居住地区");
            activity.fastFollowText.setEnabled(true);
        } else if (activity.intentAreaText.getText().toString().equals("请选择地区") || TextUtils.isEmpty(activity.intentAreaText.getText().toString())) {
            activity.toast("请先选择意向地区");
            activity.fastFollowText.setEnabled(true);
        } else {
            // itemsArray and customerData are activity fields that are rebuilt on each submit;
            // customerData gets a new object before every entry, so each array element is
            // separate. The array holds seven entries in a fixed order, for example
            // {"optionName":"居住区域","optionValue":"province city district"} first.
            activity.itemsArray = new JSONArray();
            activity.customerData = new JSONObject();
            activity.customerData.put("optionName", "居住区域");
            activity.customerData.put("optionValue", activity.liveAreaText.getText().toString());
            activity.itemsArray.add(activity.customerData);
            activity.customerData = new JSONObject();
            activity.customerData.put("optionName", "意向区域");
            activity.customerData.put("optionValue", activity.intentAreaText.getText().toString());
            activity.itemsArray.add(activity.customerData);

            activity.customerData = new JSONObject();
            activity.customerData.put("optionName", "客户等级");
            activity.customerData.put("optionValue", activity.customerLevelValue);
            activity.itemsArray.add(activity.customerData);

            activity.customerData = new JSONObject();
            activity.customerData.put("optionName", "购房目的");
            activity.customerData.put("optionValue", activity.purposeValue);
            activity.itemsArray.add(activity.customerData);

            activity.customerData = new JSONObject();
            activity.customerData.put("optionName", "总价意向");
            activity.customerData.put("optionValue", activity.priceValue);
            activity.itemsArray.add(activity.customerData);

            activity.customerData = new JSONObject();
            activity.customerData.put("optionName", "产品意向");
            activity.customerData.put("optionValue", activity.productValue);
            activity.itemsArray.add(activity.customerData);

            activity.customerData = new JSONObject();
            activity.customerData.put("optionName", "面积意向");
            activity.customerData.put("optionValue", activity.areaValue);
            activity.itemsArray.add(activity.customerData);

            AsyncHttpClient client = new AsyncHttpClient();
            // The token is read at click time and sent as "Bearer " followed by the token.
            client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
            String saveCustomer = activity.getResources().getString(R.string.saveCustomer);
            RequestParams params = new RequestParams();
            params.put("sourceCustomerId", activity.intentExtras.getString("sourceCustomerId"));
            params.put("customerName", activity.nameEdit.getText().toString());

            // projectIds is sent only when it is neither null nor empty.
            if (activity.projectIds != null && activity.projectIds.length() != 0) {//有项目推荐信息
                params.put("projectIds", activity.projectIds);
            }
            System.out.println("推薦項目：" + activity.projectIds);
            params.put("gender", activity.genderCode);
            params.put("phoneNo", activity.originalTel);
            params.put("remark", activity.remarkEdit.getText().toString());
            // Items travels as one JSON string, not as separate parameters.
            params.put("Items", activity.itemsArray.toJSONString());
            // The visible flag becomes 1 or 0 from telVisible.
            if (activity.telVisible) {
                params.put("visible", 1);
            } else {
                params.put("visible", 0);
            }
            // The same "bianji" flag later makes the response handler return result code 114.
            if (activity.intentExtras != null && activity.intentExtras.getBoolean("bianji", false)) {
                /*从编辑按钮跳转过来*/
                params.put("id", activity.customerId);
            }
            // Passing this listener gives the handler its route back to the activity.
            client.post(saveCustomer, params, new SaveCustomerResponseHandler(this));
        }
    }
}
