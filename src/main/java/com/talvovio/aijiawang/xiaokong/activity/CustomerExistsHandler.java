/*
 * Shows a dialog when a looked-up customer already exists. The reply is parsed into a JSON object
 * whose name, phone, counselor and three dates fill the message. Each of the three buttons gets a
 * listener that holds this handler; the neutral and positive ones also receive the parsed JSON and
 * the customer id. A failed request is silent.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerExistsHandler extends AsyncHttpResponseHandler {
    final TelLookupHandler popup;

    CustomerExistsHandler(TelLookupHandler popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // popup.builder is passed as the Context the dialog is built on.
        AlertDialog.Builder builder = new AlertDialog.Builder(popup.builder);
        builder.setTitle("该用户已存在");

        JSONObject customerJson = JSON.parseObject(new String(responseBody)); //存到变量里方便点击事件访问
        // The id is taken once and passed to both action listeners along with the full JSON
        // object.
        final String id = customerJson.getString("id");
        // Each date is cut to its first 10 characters; a missing value is shown empty and a
        // shorter value throws here before the dialog is shown.
        builder.setMessage("客户姓名：" + customerJson.getString("name")
                + "\n电话号码：" + customerJson.getString("phoneNo1")
                + "\n顾问：" + customerJson.getString("counselorName")
                + "\n注册时间：" + datePart(customerJson.getString("createDate"))
                + "\n上次跟进：" + datePart(customerJson.getString("lastContactTime"))
                + "\n下次跟进：" + datePart(customerJson.getString("nextFollowDate"))
        );
        builder.setNegativeButton("没有想法", new DialogClickListener(this));
        builder.setNeutralButton("提醒对方顾问", new ExistingCustomerDialogListener(this, customerJson, id));
        builder.setPositiveButton("申请给我", new ContactExistsDialogListener(this, customerJson, id));
        builder.show();
    }

    /**
     * Failure shows no toast and no dialog, so a failed lookup leaves the screen unchanged.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    private static String datePart(String value) {
        return value == null ? "" : value.substring(0, 10);
    }
}
