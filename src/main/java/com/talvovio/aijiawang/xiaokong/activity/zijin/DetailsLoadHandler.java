/*
 * Handles the HTTP reply that loads one payment plan's detail into ZiJinDetailsdgActivity. The
 * body is parsed as JSON into the activity's detailJson. A body without a "result" key is treated
 * as the detail itself, and a body with one as an error whose "msg" is shown. A detail fills both
 * fragments, the customer, buyer and amount labels, and appends letters to the activity's status
 * string, which the click listeners later pass on as "value". bindListeners is called last, and
 * only after a detail has been shown.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.payment.progress.PaymentPlanFragment;
import com.talvovio.aijiawang.xiaokong.payment.progress.PaymentProgressFragment;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DetailsLoadHandler extends AsyncHttpResponseHandler {
    DetailsLoadHandler(ZiJinDetailsdgActivity activity) {
        this.activity = activity;
    }

    final ZiJinDetailsdgActivity activity;

    @Override
    public void onSuccess(final int arg0, final Header[] arg1,
            final byte[] arg2) {
        // The action bar is shown only to users holding Capital_ToAccount, before the body is
        // inspected; an error reply hides it again below.
        if (activity.app.getPermissions().contains(
                "Capital_ToAccount"))
            activity.actionLayout.setVisibility(View.VISIBLE);
        System.out.println(new String(arg2));
        activity.tabIndicator.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);
        // detailJson is kept on the activity so its other code can read the loaded detail after
        // this callback returns.
        activity.detailJson = JSON.parseObject(new String(arg2));
        // Success is marked by the absence of "result": error replies carry "result" and "msg",
        // detail replies do not.
        if (!activity.detailJson.containsKey("result")) {
            activity.loadLayout.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
            ((PaymentPlanFragment) activity.itemInfoFragment)
                    .setJsonobject(activity.detailJson);
            // The id from the detail is used only when the caller's "id" extra is absent, null or
            // empty, so an id passed in wins. It is written before the bundle is handed to the
            // progress fragment on the next statement.
            if (!activity.extras.containsKey("id")
                    || activity.extras.getString("id") == null
                    || TextUtils.isEmpty(activity.extras.getString("id"))) {
                activity.extras.putString("id", activity.detailJson.getString("id"));
            }
            ((PaymentProgressFragment) activity.paymentProgressFragment)
                    .setBundle(activity.extras);
            activity.customerName.setText(activity.detailJson
                    .getString("name")
                    + activity.detailJson.getString("call"));
            activity.number
                    .setText(activity.detailJson.getString("phoneNo1"));
            activity.houseNo
                    .setText(activity.detailJson.getString("houseDec"));
            activity.money.setText(activity.detailJson
                    .getString("houseTotalPrice") + "元");
            activity.discount.setText(activity.detailJson
                    .getString("discountAmount") + "元");
            activity.contractPrice.setText(activity.detailJson
                    .getString("transactiontPrice") + "元");
            // capitialType must be present in the extras, because equals is called on it directly.
            // Both branches fill shouldPay and paidAmount from the same keys; only the follow-up
            // button text depends on the type.
            if (activity.extras.getString("capitialType").equals("定购金")) {
                activity.shouldPay.setText(activity.detailJson
                        .getString("paymentAmount") + "元");
                activity.paidAmount.setText(activity.detailJson
                        .getString("toAccountAmount") + "元");
                activity.refundYuYue.setText("定购金跟进");
            } else {
                activity.refundYuYue.setText("跟进付款");
                activity.shouldPay.setText(activity.detailJson
                        .getString("paymentAmount") + "元");
                activity.paidAmount.setText(activity.detailJson
                        .getString("toAccountAmount") + "元");
            }
            activity.toPayAmount.setText(activity.detailJson
                    .getString("unToAccountAmount") + "元");
            // The buyers array is optional here. Zero buyers hide both rows, one or two fill the
            // matching rows, and three or more fall to default, which leaves both rows as the
            // layout had them.
            activity.detailList = activity.detailJson.getJSONArray("buyers");
            if (activity.detailList != null) {
                switch (activity.detailList.size()) {
                case 0:
                    activity.buyer1Layout.setVisibility(View.GONE);
                    activity.buyer2Layout.setVisibility(View.GONE);
                    break;
                case 1:
                    activity.buyer1Layout.setVisibility(View.VISIBLE);
                    activity.buyer1Name.setText(activity.detailList
                            .getJSONObject(0).getString("name")
                            + activity.detailList.getJSONObject(0).getString(
                                    "call"));
                    activity.buyer1Number.setText(activity.detailList
                            .getJSONObject(0).getString("tel"));
                    activity.buyer2Layout.setVisibility(View.GONE);
                    break;
                case 2:
                    activity.buyer1Layout.setVisibility(View.VISIBLE);
                    activity.buyer1Name.setText(activity.detailList
                            .getJSONObject(0).getString("name")
                            + activity.detailList.getJSONObject(0).getString(
                                    "call"));
                    activity.buyer1Number.setText(activity.detailList
                            .getJSONObject(0).getString("tel"));
                    activity.buyer2Layout.setVisibility(View.VISIBLE);
                    activity.buyer2Name.setText(activity.detailList
                            .getJSONObject(1).getString("name")
                            + activity.detailList.getJSONObject(1).getString(
                                    "call"));
                    activity.buyer2Number.setText(activity.detailList
                            .getJSONObject(1).getString("tel"));
                    break;
                default:
                    break;
                }
            }

            /* Process amounts */
            if (activity.extras.getString("capitialType").equals("贷款")) {
                // Loans require plan.PaymentPlanMortgages to hold at least one entry. Only the
                // first entry is examined, and this read is outside any try.
                JSONObject loanJson = activity.detailJson.getJSONObject("plan").getJSONArray("PaymentPlanMortgages").getJSONObject(0);
                try{
                    // Appends "G" to status unless NumberUtils.compare returns 1 for the
                    // down-payment amount against its received amount. A parse or compare
                    // exception is swallowed and status is left unchanged.
                    if (NumberUtils.compare(activity.doubleValue(loanJson.getString("downPaymentAmount")),
                        activity.doubleValue(loanJson.getString("downPaymentToAccountAmount")))!=1){
                        activity.status+="G";
                    }
                }catch(Exception e){

                }

                // loanWay selects the checks. Commercial may add "C", Fund may add "F", and Group
                // runs both in separate tries so one failure does not block the other. For
                // example, a Group loan passing all three checks appends "GCF". Other values add
                // nothing, and a null loanWay throws in the string switch.
                switch(loanJson.getString("loanWay")){
                    case "Commercial":
                        try{
                            if (NumberUtils.compare(activity.doubleValue(loanJson.getString("loanCommercialAmount")),
                                    activity.doubleValue(loanJson.getString("loanCommercialToAccountAmount")))!=1){
                                activity.status+="C";
                            }
                        }catch(Exception e){}
                        break;
                    case "Fund":
                        try{
                            if (NumberUtils.compare(activity.doubleValue(loanJson.getString("fundAmount")),
                                    activity.doubleValue(loanJson.getString("fundToAccountAmount")))!=1){
                                activity.status+="F";
                            }
                        }catch(Exception e){}
                        break;
                    case "Group":
                        try{
                            if (NumberUtils.compare(activity.doubleValue(loanJson.getString("loanCommercialAmount")),
                                    activity.doubleValue(loanJson.getString("loanCommercialToAccountAmount")))!=1){
                                activity.status+="C";
                            }
                        }catch(Exception e){}
                        try{
                            if (NumberUtils.compare(activity.doubleValue(loanJson.getString("fundAmount")),
                                    activity.doubleValue(loanJson.getString("fundToAccountAmount")))!=1){
                                activity.status+="F";
                            }
                        }catch (Exception e){}
                        break;
                }
            }

            // planStatus must be present. While it is Processing, the cancel row is hidden only
            // when the screen was opened with a "here" extra by a user without Capital_Approve;
            // any other status hides both the cancel row and the delay-pay button.
            if (activity.detailJson.getString("planStatus").equals(
                    "Processing")) {
                if (activity.extras.containsKey("here")) {
                    if (!activity.app.getPermissions().contains("Capital_Approve")) {
                        activity.cancelLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                activity.cancelLayout.setVisibility(View.GONE);
                activity.applyDelayPay.setVisibility(View.GONE);
            }
            activity.bindListeners();
        } else {
            // On an error reply, loadLayout and scrollView keep their current state; only the
            // toast and the hidden action bar change.
            activity.toast(activity.detailJson.getString("msg"));
            activity.actionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(final int arg0, final Header[] arg1,
            final byte[] arg2, final Throwable arg3) {
        // A network failure hides the action bar, the loader and the content together, leaving
        // only the toast.
        Toast.makeText(activity, "网络错误", 100).show();
        activity.actionLayout.setVisibility(View.GONE);
        activity.loadLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.GONE);
    }
}
