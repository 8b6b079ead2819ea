/*
 * Handles the reply to CapitalFragment.loadRecords for one record type. On a success result it
 * writes that type's totals into the fragment's money text views, rebuilds the list adapter over
 * the data array, stores recordsTotal in pageInfo and installs item-click and refresh listeners;
 * any other result shows the server's msg. A failed request with status 401 clears the saved
 * password and restarts at the login screen, while other failures show a network error toast.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.adapter.CapitalListAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CapitalResponseHandler extends AsyncHttpResponseHandler {
    final CapitalFragment owner;
    private final String recordType;

    CapitalResponseHandler(CapitalFragment owner, String recordType) {

        this.owner = owner;
        this.recordType = recordType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decoded with the platform default charset and printed to standard output before parsing.
        String str = new String(responseBody);
        System.out.println(str);
        JSONObject json = JSON.parseObject(str);
        // Only the exact result value success counts; anything else shows msg in a toast.
        if (json.getString("result").equals("success")) {

            // Keyed on the type this handler was created with, not on the fragment's current
            // recordType. Appointment and All have no case and fall to default, which sets all
            // four amounts to 0.00元. Each listed type fills only the rows that its
            // onEventMainThread branch shows: Mortgage fills all four, for example, and Booked
            // fills only the first.
            switch (this.recordType) {
                case "Once_Paid":
                    this.owner.moneyText.setText(json.getString("transactiontPriceSum") + "元");
                    break;
                case "Refund":
                    this.owner.moneyText.setText(json.getString("totalRefundAmount") + "元");
                    this.owner.money1Text.setText(json.getString("totalRefundedAmount") + "元");
                    this.owner.money2Text.setText(json.getString("tatalUnRefundedAmount") + "元");
                    break;
                case "Instalment":
                    this.owner.moneyText.setText(json.getString("transactiontPriceSum") + "元");
                    this.owner.money1Text.setText(json.getString("totalToAccountSum") + "元");
                    this.owner.money2Text.setText(json.getString("totalUnToAccountSum") + "元");
                    break;
                case "Mortgage":
                    this.owner.moneyText.setText(json.getString("transactiontPriceSum") + "元");
                    this.owner.money1Text.setText(json.getString("downPaymentSum") + "元");
                    this.owner.money2Text.setText(json.getString("loanAmountSum") + "元");
                    this.owner.money3Text.setText(json.getString("fundAmountSum") + "元");
                    break;
                case "Clear":
                    this.owner.moneyText.setText(json.getString("transactiontPriceSum") + "元");
                    break;
                case "Overdue":
                    this.owner.moneyText.setText(json.getString("totalOverdueAmmount") + "元");
                    break;
                case "Booked":
                    this.owner.moneyText.setText(json.getString("totalDepositAmmount") + "元");
                    break;
                default:
                    this.owner.moneyText.setText("0.00元");
                    this.owner.money1Text.setText("0.00元");
                    this.owner.money2Text.setText("0.00元");
                    this.owner.money3Text.setText("0.00元");
            }

            // Each success replaces records and the adapter wholesale, so the list shows only this
            // reply's rows.
            this.owner.records = json.getJSONArray("data");
            this.owner.recordAdapter = new CapitalListAdapter(
                    this.owner.app,
                    this.owner.records, this.recordType);
            this.owner.listView.setAdapter(this.owner.recordAdapter);

            this.owner.pageInfo.setTotal(json
                    .getIntValue("recordsTotal"));
            // Both listeners are rebuilt on every successful reply, and the refresh listener is
            // given this reply's type.
            this.owner.listView.setOnItemClickListener(new ZiJinItemClickListener(this));
            this.owner.listView.setOnRefreshListener(new ZiJinRefreshListener(this, this.recordType));
        } else {
            this.owner.toast(json.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            this.owner.toast("连接已失效，请重新登录");
            // passWord is overwritten with null and committed synchronously before the login
            // screen starts.
            SharedPreferences.Editor editor = this.owner.preferences.edit();
            editor.putString("passWord", null);
            editor.commit();
            Intent intent = new Intent(
                    this.owner.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.owner.startActivity(intent);
        } else {
            this.owner.toast("网络异常");
        }
    }
}
