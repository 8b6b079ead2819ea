/*
 * Handles the reply that loads one refund record into ZiJinDetailstkActivity, then chains a second
 * request for that record's history. The body is parsed into refundData; with no "result" key it
 * is treated as the record, otherwise its "msg" is shown and the operation bar is hidden.
 * capitalTypeStr chooses the layout: 定购金, 签约 and 购房款 show the signed section with up to three
 * buyers, 预约金 shows the booking section, and other values fill only the shared fields. The type
 * and unrefunded amount are copied into intentExtras for the follow-up screen.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RefundDetailsHandler extends AsyncHttpResponseHandler {
    RefundDetailsHandler(ZiJinDetailstkActivity activity) {
        this.activity = activity;
    }

    final ZiJinDetailstkActivity activity;

    @Override
    public void onSuccess(final int arg0, final Header[] arg1,
            final byte[] arg2) {
        // The operation bar appears only with Capital_Refund permission, before the body is
        // inspected; an error reply hides it again.
        if (this.activity.app.getPermissions().contains(
                "Capital_Refund"))
            this.activity.operationLayout.setVisibility(View.VISIBLE);
        System.out.println(new String(arg2));
        this.activity.refundData = JSON.parseObject(new String(arg2));
        // An error reply is recognized by the presence of "result", the same rule the plan detail
        // handler uses.
        if (!this.activity.refundData.containsKey("result")) {
            this.activity.loadLayout.setVisibility(View.GONE);
            this.activity.scrollView.setVisibility(View.VISIBLE);
            // One try covers all four labels, so a failure in any read leaves the labels after it
            // with their old text. For example, an absent appointedRefundDate or one shorter than
            // ten characters stops at the last label. substring(0, 10) keeps only the leading ten
            // characters, the date part of a timestamp string.
            try {
                this.activity.refundedView
                        .setText(this.activity.refundData
                                .getString("refundedAmount") + "元");
                this.activity.unrefundedView
                        .setText(this.activity.refundData
                                .getString("unRefundedAmount") + "元");
                this.activity.refundMoneyView
                        .setText(this.activity.refundData
                                .getString("refundAmount") + "元");
                this.activity.refundTimeView.setText(this.activity.refundData
                        .getString("appointedRefundDate").substring(0, 10));
            } catch (Exception ex) {
            }
            // The reason is set only when present; otherwise the view keeps its existing text.
            try {
                if (this.activity.refundData.getString("reason") != null)
                    this.activity.reasonView.setText(this.activity.refundData
                            .getString("reason"));
            } catch (Exception ex) {
            }
            // These two extras are what RefundFollowUpClickListener passes to
            // FollowUpRefundActivity. They are written before any type check, so every record type
            // sets them.
            this.activity.intentExtras.putString("statusTypeStr",
                    this.activity.refundData.getString("capitalTypeStr"));
            this.activity.intentExtras.putString("UnRefundedAmount",
                    this.activity.refundData.getString("unRefundedAmount"));
            this.activity.dealView.setText(this.activity.refundData
                        .getString("capitalTypeStr"));
            // capitalTypeStr must be present, because equals is called on it directly. These three
            // types share the signed section; only 定购金 shows the deposit row and measures the
            // unpaid amount against deposit instead of transactiontPrice.
            if (this.activity.refundData.getString("capitalTypeStr").equals("定购金")
                    || this.activity.refundData.getString("capitalTypeStr").equals(
                            "签约")
                    || this.activity.refundData.getString("capitalTypeStr").equals(
                            "购房款")) {
                if (this.activity.refundData.getString("capitalTypeStr").equals(
                        "定购金")) {
                    this.activity.depositLayout.setVisibility(View.VISIBLE);
                    this.activity.bookedNoPayView.setText(this.activity.refundData
                            .getString("deposit") + "元");
                    this.activity.extraView5.setText("已付定金:");
                    this.activity.extraView0.setText("未付定金:");
                    this.activity.paidAmountView.setText(this.activity.refundData
                            .getJSONObject("paymentPlan")
                            .getIntValue("toAccountAmount") + "元");
                    // Unpaid deposit is the deposit minus the amount received, as decimals.
                    // For example, 20000.50 minus 5000 gives "15000.5元".
                    this.activity.unpaidAmountView.setText(NumberUtils.normal(NumberUtils.sub(this.activity.refundData.getDoubleValue("deposit"), this.activity.refundData.getJSONObject("paymentPlan").getDoubleValue("toAccountAmount"))) + "元");
                } else {
                    // For 签约 and 购房款, the paid amount is read as a string and the unpaid amount
                    // comes from transactiontPrice; for example, 800000 minus a received 300000
                    // gives 500000 before normal formats it.
                    this.activity.paidAmountView.setText(this.activity.refundData
                            .getJSONObject("paymentPlan")
                            .getString("toAccountAmount") + "元");
                    this.activity.unpaidAmountView.setText(NumberUtils.normal(NumberUtils.sub(this.activity.refundData.getDoubleValue("transactiontPrice"), this.activity.refundData.getJSONObject("paymentPlan").getDoubleValue("toAccountAmount"))) + "元");
                }
                // bookedLayout is hidden as signedLayout is shown, so only one of the two sections
                // is visible for these types.
                this.activity.bookedLayout.setVisibility(View.GONE);
                this.activity.signedLayout.setVisibility(View.VISIBLE);
                this.activity.houseView.setText(this.activity.refundData
                        .getString("houseDec"));
                this.activity.totalPriceView.setText(this.activity.refundData
                        .getString("houseTotalPrice") + "元");
                this.activity.discountView.setText(this.activity.refundData
                        .getString("discountAmount") + "元");
                this.activity.contractPriceView.setText(this.activity.refundData
                        .getString("transactiontPrice") + "元");
                // buyers must be present for these types, because size is called without a null
                // check. Up to three rows are filled; four or more buyers fall to default and
                // leave every row untouched.
                this.activity.buyerList = this.activity.refundData.getJSONArray("buyers");
                switch (this.activity.buyerList.size()) {
                case 0:
                    this.activity.buyer1Layout.setVisibility(View.GONE);
                    this.activity.buyer2Layout.setVisibility(View.GONE);
                    this.activity.buyer3Layout.setVisibility(View.GONE);
                    break;
                case 1:
                    this.activity.buyer1Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer1NameView.setText(this.activity.buyerList
                            .getJSONObject(0).getString("name")
                            + this.activity.buyerList.getJSONObject(0).getString("call"));
                    this.activity.buyer1TelView.setText(this.activity.buyerList
                            .getJSONObject(0).getString("tel"));
                    this.activity.buyer2Layout.setVisibility(View.GONE);
                    this.activity.buyer3Layout.setVisibility(View.GONE);
                    break;
                case 2:
                    this.activity.buyer1Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer1NameView.setText(this.activity.buyerList
                            .getJSONObject(0).getString("name")
                            + this.activity.buyerList.getJSONObject(0).getString("call"));
                    this.activity.buyer1TelView.setText(this.activity.buyerList
                            .getJSONObject(0).getString("tel"));
                    this.activity.buyer2Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer2NameView.setText(this.activity.buyerList
                            .getJSONObject(1).getString("name")
                            + this.activity.buyerList.getJSONObject(1).getString("call"));
                    this.activity.buyer2TelView.setText(this.activity.buyerList
                            .getJSONObject(1).getString("tel"));
                    this.activity.buyer3Layout.setVisibility(View.GONE);
                    break;
                // Three buyers fill all three rows from indices 0, 1 and 2.
                case 3:
                    this.activity.buyer1Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer1NameView.setText(this.activity.buyerList
                            .getJSONObject(0).getString("name")
                            + this.activity.buyerList.getJSONObject(0).getString("call"));
                    this.activity.buyer1TelView.setText(this.activity.buyerList
                            .getJSONObject(0).getString("tel"));
                    this.activity.buyer2Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer2Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer2NameView.setText(this.activity.buyerList
                            .getJSONObject(1).getString("name")
                            + this.activity.buyerList.getJSONObject(1).getString("call"));
                    this.activity.buyer2TelView.setText(this.activity.buyerList
                            .getJSONObject(1).getString("tel"));
                    this.activity.buyer3Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer2Layout.setVisibility(View.VISIBLE);
                    this.activity.buyer3NameView.setText(this.activity.buyerList
                            .getJSONObject(2).getString("name")
                            + this.activity.buyerList.getJSONObject(2).getString("call"));
                    this.activity.buyer3TelView.setText(this.activity.buyerList
                            .getJSONObject(2).getString("tel"));
                    break;
                default:
                    break;
                }
            } else {
                // 预约金 hides the first buyer row and the signed section and shows the booking
                // section instead. Any other type skips both branches and leaves the layouts as
                // they are.
                if (this.activity.refundData.getString("capitalTypeStr").equals(
                        "预约金")) {
                    this.activity.buyer1Layout.setVisibility(View.GONE);
                    this.activity.signedLayout.setVisibility(View.GONE);
                    this.activity.bookedLayout.setVisibility(View.VISIBLE);
                    this.activity.bookedAmountView.setText(this.activity.refundData
                            .getString("paymentAmount") + "元");
                    this.activity.bookedPaidView
                            .setText(this.activity.refundData.getJSONObject(
                                    "paymentPlan").getString("toAccountAmount"));
                    // Only the unpaid booking amount is guarded; for example, paymentAmount 5000
                    // with 2000 received gives 3000 before formatting.
                    try {
                        this.activity.bookedUnpaidView
                                .setText(NumberUtils.normal(NumberUtils.sub(this.activity.refundData.getDoubleValue("paymentAmount"), this.activity.refundData.getJSONObject("paymentPlan").getDoubleValue("toAccountAmount"))) + "元");
                    } catch (Exception ex) {
                    }
                    // appointmentDate is cut to its first ten characters, the date part, and this
                    // read is outside any try.
                    this.activity.bookedPayDateView
                            .setText(this.activity.refundData.getString("appointmentDate")
                                    .substring(0, 10));
                }
            }
            // Customer name and phone are filled for every record type, after the type-specific
            // sections.
            this.activity.customerNameView.setText(this.activity.refundData
                    .getString("name") + this.activity.refundData.getString("call"));
            this.activity.customerPhoneView.setText(this.activity.refundData
                    .getString("phoneNo1"));
            // Putting the constant first tolerates a missing planStatus, which then hides the
            // cancel row like any status other than Processing. Processing keeps the row visible
            // unless the screen was opened with "here" by a user without Capital_Approve.
            if ("Processing".equals(this.activity.refundData.getString("planStatus"))) {
                if (this.activity.intentExtras.containsKey("here")
                        && !this.activity.app.getPermissions().contains("Capital_Approve")) {
                    this.activity.cancelLayout.setVisibility(View.GONE);
                }
            } else {
                this.activity.cancelLayout.setVisibility(View.GONE);
            }
            // The log is requested only after a record loads, with the record id appended to the
            // GetLog string. RefundLogHandler receives this handler so it can reach the activity,
            // and its reply is what triggers bindClickListeners.
            new AsyncHttpClient().get(
                    this.activity.getResources().getString(R.string.GetLog)
                            + this.activity.refundData.getString("id"),
                    new RefundLogHandler(this));
        } else {
            // On an error reply, loadLayout and scrollView keep their current state; only the
            // toast and the hidden operation bar change.
            this.activity.toast(this.activity.refundData.getString("msg"));
            this.activity.operationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(final int arg0, final Header[] arg1,
            final byte[] arg2, final Throwable arg3) {
        // A network failure hides the operation bar, the loader and the content, leaving only the
        // toast.
        Toast.makeText(this.activity, "网络错误", 100).show();
        this.activity.operationLayout.setVisibility(View.GONE);
        this.activity.loadLayout.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.GONE);
    }
}
