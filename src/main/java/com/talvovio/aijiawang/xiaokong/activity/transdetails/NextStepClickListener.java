/*
 * Drives the multi-step subscription form hosted by AddDingGou: the four step tabs jump straight
 * to a step, and the next button either moves forward one step or validates the whole form and
 * posts it. The listener keeps no state of its own. On each click it reads the builder, house,
 * deposit and payment fragments, the activity's fields and its intent extras. When the intent's
 * "bianji" flag is set, every press of the next button tries to submit an edit of the record held
 * in the "details" extra; otherwise it steps forward and submits a new record from the payment
 * step. Before posting, the next button's listener is cleared, and each later validation failure
 * puts a new instance back.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.buyerinfo.DingJinAddFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.LoanFormFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.TransAddBuilderFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.TransAddHouseFragment;
import com.talvovio.aijiawang.xiaokong.model.CustomerInfo;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only field is the activity reference, so a fresh instance built after a failed check behaves
 * exactly like the one it replaces.
 */
public class NextStepClickListener implements View.OnClickListener {

    /**
     * The host activity. Its fragments, address, nextButton, app and installments fields are read
     * and written directly. Nothing is cached here, so every click sees the form as it is at that
     * moment, including fragments created or replaced since the listener was built.
     */
    final AddDingGou activity;

    /**
     * Stores the activity reference unchanged; it is never reassigned, so one listener always
     * serves one activity.
     */
    public NextStepClickListener(AddDingGou activity) {
        this.activity = activity;
    }

    /**
     * Dispatches on the clicked view's id. An id other than the five handled here falls through
     * the switch and the click does nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            // The step tabs call the activity's show methods directly, with no validation, so any
            // step can be opened in any order without finishing the earlier ones.
            case R.id.builders:
                activity.showBuilderStep();
                break;
            case R.id.house:
                activity.showHouseStep();
                break;
            case R.id.dingjin:
                activity.showDepositStep();
                break;
            case R.id.kuanxiang:
                activity.showPaymentStep();
                break;
            // The next button. The boolean "bianji" extra chooses edit mode or create mode.
            // getBoolean yields false when the key is absent, so a missing flag means create mode.
            // getExtras() must not be null here, or this line throws.
            case R.id.nextChoice:
                if (activity.getIntent().getExtras().getBoolean("bianji")) {
                    // Edit mode runs these top checks on every press, whatever step is showing.
                    // The checks are the ID number (请输入身份证号码), the address, then the deposit
                    // amount, and the first failure is the only one reported. A break here leaves
                    // the switch and so ends onClick, just as return does in create mode. The
                    // listener is still attached at this point, so nothing has to be restored.
                    if (TextUtils.isEmpty(activity.builderFragment.cardNoEdit.getText().toString())) {
                        activity.toast("请输入身份证号码");
                        break;
                    } else if (TextUtils.isEmpty(activity.address)) {
                        activity.toast("请输入通讯地址");
                        break;
                    } else if (activity.depositFragment != null) {
                        if (TextUtils.isEmpty(activity.depositFragment.depositEdit.getText().toString())) {
                            activity.toast("请输入定金金额");
                            break;
                        }
                    }

                    // Pre-check of the instalment rows before the button is detached, so these
                    // early returns need not restore the listener. It runs whatever the payment
                    // type, and only loanSubType rows are checked. The array must hold at least
                    // that many entries, or getJSONObject fails.
                    // Event 52 (a price or deposit edit) drops the payment step; it must be filled again.
                    if (activity.paymentFragment == null) {
                        activity.toast("请选择款项");
                        break;
                    }
                    // Example: loanSubType 2 with row 1 {paymentAmount:"500", paymentDate:""}
                    // shows 请输入分期金额和日期 and returns. A row with no paymentAmount key at all makes
                    // fastjson's getString return null and gives 请正确输入分期金额和日期 instead. With
                    // loanSubType 0 the loop does nothing and every row passes.
                    for (int i = 0; i < activity.paymentFragment.loanSubType; i++) {
                        JSONObject item = activity.paymentFragment.installmentArray.getJSONObject(i);
                        if (item.getString("paymentAmount") != null) {
                            String paymentAmount = item.getString("paymentAmount");
                            String paymentDate = item.getString("paymentDate");
                            if (paymentAmount == null || paymentAmount.equals("")
                                    || paymentDate == null || paymentDate.equals("")) {
                                activity.toast("请输入分期金额和日期");
                                return;
                            }
                        } else {
                            activity.toast("请正确输入分期金额和日期");
                            return;
                        }
                    }
                    // Disabled until the request is sent; every validation failure below restores it
                    activity.nextButton.setOnClickListener(null);

                    // The existing record arrives as a JSON string in the "details" extra. It
                    // supplies the record id, the customer id and the house fields sent below.
                    // Edit mode never reads houseFragment.houseJson.
                    JSONObject detailInfo = JSON.parseObject(activity.getIntent().getExtras().getString("details"));

                    RequestParams requestParams = new RequestParams();
                    // Booked_Edit marks this post as a change to the record named by Id. Create
                    // mode posts to the same URL but sends Booked, or the SubmitType taken from
                    // the extras.
                    requestParams.put("SubmitType", "Booked_Edit");
                    requestParams.put("Id", detailInfo.getString("id"));
                    requestParams.put("projectId", activity.app.getProject().getProjectid());
                    requestParams.put("customerId", detailInfo.getString("customerId"));
                    requestParams.put("address", activity.address);
                    // Buyer list: the main buyer from the builder step comes first, flagged "1",
                    // then each co-buyer in builderFragment.builders, flagged "0". The sex texts
                    // pass through activity.getSex. fastjson serialises the whole list into one
                    // JSON string parameter.
                    List<CustomerInfo> customerInfos = new ArrayList<>();
                    customerInfos.add(new CustomerInfo(activity.builderFragment.nameView.getText().toString(),
                            activity.getSex(activity.builderFragment.sexView.getText().toString()),
                            activity.builderFragment.cardNoEdit.getText().toString(),
                            activity.builderFragment.telView.getText().toString(), "1"));
                    for (PersonInfo item : activity.builderFragment.builders) {
                        customerInfos.add(new CustomerInfo(item.getName(),
                                activity.getSex(item.getSex()), item.getCode(), item.getTel(), "0"));
                    }
                    requestParams.put("buyers", JSON.toJSONString(customerInfos));
                    requestParams.put("platform", "ANDROID");

                    // House number, id, type, area and list prices are copied from the stored
                    // record's houseInfo object under the same key names. The discount and
                    // transaction prices further down are read from houseFragment instead.
                    JSONObject houseInfo = detailInfo.getJSONObject("houseInfo");
                    requestParams.put("houseNo", houseInfo.getString("houseNo"));
                    requestParams.put("houseId", houseInfo.getString("houseId"));
                    requestParams.put("houseType", houseInfo.getString("houseType"));
                    requestParams.put("houseArea", houseInfo.getString("houseArea"));
                    requestParams.put("houseUnitPrice", houseInfo.getString("houseUnitPrice"));
                    requestParams.put("houseTotalPrice", houseInfo.getString("houseTotalPrice"));
                    // Writes the value to standard output only; the request is unaffected.
                    System.out.println("houseTotalPrice:" + houseInfo.getString("houseTotalPrice"));
                    requestParams.put("houseDec", houseInfo.getString("houseDec"));

                    // bookedDiscountWay is the value of the option at discountIndex, and the index
                    // must lie within discountOptions. The switch then adds only the amounts that
                    // way uses. Example: "Total_Price_Cut" sends bookedDis_Total_Cut alone, "None"
                    // sends neither, and both combined ways send both fields; the order of the two
                    // puts makes no difference. A value outside these five cases also sends
                    // neither.
                    requestParams.put("bookedDiscountWay", activity.houseFragment.discountOptions.get(activity.houseFragment.discountIndex).getValue());
                    switch (activity.houseFragment.discountOptions.get(activity.houseFragment.discountIndex).getValue()) {
                        case "None":
                            break;
                        case "Total_Price_Cut_And_Discount":
                            requestParams.put("bookedDis_Total_Cut", activity.houseFragment.totalCutText.getText().toString());
                            requestParams.put("bookedDis_Amount", activity.houseFragment.discountAmountText.getText().toString());
                            break;
                        case "Total_Price_Cut":
                            requestParams.put("bookedDis_Total_Cut", activity.houseFragment.totalCutText.getText().toString());
                            break;
                        case "Discount":
                            requestParams.put("bookedDis_Amount", activity.houseFragment.discountAmountText.getText().toString());
                            break;
                        case "Discount_And_Total_Price_Cut":
                            requestParams.put("bookedDis_Amount", activity.houseFragment.discountAmountText.getText().toString());
                            requestParams.put("bookedDis_Total_Cut", activity.houseFragment.totalCutText.getText().toString());
                            break;
                    }
                    // The remark and the two transaction prices are sent for every discount way,
                    // None included, as the views display them.
                    requestParams.put("discountRemark", activity.houseFragment.discountRemarkEdit.getText().toString());

                    requestParams.put("bookedTransactionUnitPrice", activity.houseFragment.transactionUnitPriceText.getText().toString());
                    requestParams.put("bookedTransactiontPrice", activity.houseFragment.transactionTotalPriceText.getText().toString());
                    // The deposit amount and the subscription, contract and deposit-to-account
                    // dates go out as displayed, with no format check here.
                    requestParams.put("deposit", activity.depositFragment.depositEdit.getText().toString());
                    System.out.println("deposit:" + activity.depositFragment.depositEdit.getText().toString());
                    requestParams.put("subscriptionDate", activity.depositFragment.subscriptionDateText.getText().toString());
                    requestParams.put("appointedContractDate", activity.depositFragment.contractDateText.getText().toString());
                    System.out.println("appointedContractDate:" + activity.depositFragment.contractDateText.getText().toString());
                    requestParams.put("appointedDepositToAccountDate", activity.depositFragment.depositDateText.getText().toString());
                    System.out.println("appointedDepositToAccountDate:" + activity.depositFragment.depositDateText.getText().toString());

                    // Builds the same buyer list a second time and puts it under "buyers" again.
                    // RequestParams keeps one string value per key, so this later put is the one
                    // that is sent.
                    List<CustomerInfo> builders = new ArrayList<>();
                    builders.add(new CustomerInfo(activity.builderFragment.nameView.getText().toString(),
                            activity.getSex(activity.builderFragment.sexView.getText().toString()),
                            activity.builderFragment.cardNoEdit.getText().toString(),
                            activity.builderFragment.telView.getText().toString(), "1"));
                    for (PersonInfo item : activity.builderFragment.builders) {
                        builders.add(new CustomerInfo(item.getName(),
                                activity.getSex(item.getSex()), item.getCode(), item.getTel(), "0"));
                    }
                    requestParams.put("buyers", JSON.toJSONString(builders));

                    // paymentType chooses the payment method: 0 is Mortgage, 1 is Instalment and 2
                    // is Once_Paid. Any other value leaves paymentMethod and its fields unset, and
                    // the request is still posted.
                    switch (activity.paymentFragment.paymentType) {
                        case 0:
                            // Rejects negative amounts. Double.parseDouble throws on empty text,
                            // and the empty catch lets the flow continue to the empty checks
                            // below, which then give the specific toast. Example: down payment
                            // "200000" with loan "" parses the first value, throws on the second,
                            // and ends at 请输入贷款金额. With "-1" as the down payment, ||
                            // short-circuits, so the loan amount is never parsed.
                            try {
                                if (Double.parseDouble(activity.paymentFragment.downPaymentEdit.getText().toString()) < 0
                                        || Double.parseDouble(activity.paymentFragment.loanAmountEdit.getText().toString()) < 0) {
                                    activity.toast("请输入正确的贷款金额或者首付金额");
                                    // Each failure after the detach puts a fresh listener back.
                                    // Without this, the next button would stay inert after a
                                    // single invalid press.
                                    activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                    return;
                                }
                            } catch (Exception e) {

                            }

                            // A mortgage needs a down payment, a loan amount and a loan period.
                            // The first empty one, in that order, is the one reported.
                            if (TextUtils.isEmpty(activity.paymentFragment.downPaymentEdit.getText().toString())) {
                                activity.toast("请输入首付金额");
                                activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                return;
                            } else if (TextUtils.isEmpty(activity.paymentFragment.loanAmountEdit.getText().toString())) {
                                activity.toast("请输入贷款金额");
                                activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                return;
                            } else if (TextUtils.isEmpty(activity.paymentFragment.loanPeriodEdit.getText().toString())) {
                                activity.toast("请输入贷款年限");
                                activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                return;
                            }
                            // downPaymentDate is sent as displayed with no prompt check, unlike
                            // the loan to-account dates below.
                            requestParams.put("paymentMethod", "Mortgage");
                            requestParams.put("downPayment", activity.paymentFragment.downPaymentEdit.getText().toString());
                            requestParams.put("loanAmount", activity.paymentFragment.loanAmountEdit.getText().toString());
                            requestParams.put("downPaymentDate", activity.paymentFragment.firstPayDateText.getText().toString());
                            requestParams.put("loanPeriod", activity.paymentFragment.loanPeriodEdit.getText().toString());

                            // loanWayType chooses the loan mix: 0 is Group (commercial loan plus
                            // fund), 1 is Commercial and 2 is Fund. Each case checks its own
                            // inputs, then adds loanWay and its fields. Any other value adds none
                            // of them.
                            switch (activity.paymentFragment.loanWayType) {
                                case 0:
                                    // In this Group case, the empty checks come before the
                                    // negative check. As a result, the parse below only ever sees
                                    // non-empty text.
                                    if (TextUtils.isEmpty(activity.paymentFragment.bankName)) {
                                        activity.toast("请选择商贷银行");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else if (TextUtils.isEmpty(activity.paymentFragment.loanCommercialAmountEdit.getText().toString())) {
                                        activity.toast("请输入商贷金额");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else if (TextUtils.isEmpty(activity.paymentFragment.fundAmountEdit.getText().toString())) {
                                        activity.toast("请输入公积金金额");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else if (activity.paymentFragment.commercialToAccountDateValue.getText().toString().equals("请选择商贷到账日期")) {
                                        activity.toast("请选择商贷到账日期");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else if (activity.paymentFragment.fundToAccountDateValue.getText().toString().equals("请选择公积金到账日期")) {
                                        activity.toast("请选择公积金到账日期");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    }
                                    requestParams.put("loanWay", "Group");
                                    requestParams.put("bank", activity.paymentFragment.bankName);
                                    // This point is reached only with both amounts non-empty. A
                                    // parse failure here is ignored, and the text goes on to the
                                    // request as typed.
                                    try {
                                        if (Double.parseDouble(activity.paymentFragment.loanCommercialAmountEdit.getText().toString()) < 0
                                                || Double.parseDouble(activity.paymentFragment.fundAmountEdit.getText().toString()) < 0) {
                                            activity.toast("请输入正确的商贷金额或者公积金金额");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        }
                                    } catch (Exception e) {

                                    }
                                    requestParams.put("loanCommercialAmount", activity.paymentFragment.loanCommercialAmountEdit.getText().toString());
                                    requestParams.put("loanToAccountDate", activity.paymentFragment.commercialToAccountDateValue.getText().toString());
                                    // fundTypeName is taken from the payment fragment as it
                                    // stands, without any check.
                                    requestParams.put("fundType", activity.paymentFragment.fundTypeName);
                                    requestParams.put("fundAmount", activity.paymentFragment.fundAmountEdit.getText().toString());
                                    requestParams.put("fundToAccountDate", activity.paymentFragment.fundToAccountDateValue.getText().toString());
                                    break;
                                case 1:
                                    // Commercial only: the to-account date is checked first, then
                                    // the bank, then the amount. That is the order in which
                                    // missing inputs are reported.
                                    if (activity.paymentFragment.commercialToAccountDateValue.getText().toString().equals("请选择商贷到账日期")) {
                                        activity.toast("请选择商贷到账日期");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else if (TextUtils.isEmpty(activity.paymentFragment.bankName)) {
                                        activity.toast("请选择商贷银行");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else if (TextUtils.isEmpty(activity.paymentFragment.loanCommercialAmountEdit.getText().toString())) {
                                        activity.toast("请输入商贷金额");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    }
                                    try {
                                        if (Double.parseDouble(activity.paymentFragment.loanCommercialAmountEdit.getText().toString()) < 0) {
                                            activity.toast("请输入正确的商贷金额或者公积金金额");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        }
                                    } catch (Exception e) {

                                    }
                                    // The chosen to-account dates go with the amounts, as in the contract form.
                                    requestParams.put("loanWay", "Commercial");
                                    requestParams.put("bank", activity.paymentFragment.bankName);
                                    requestParams.put("loanCommercialAmount", activity.paymentFragment.loanCommercialAmountEdit.getText().toString());
                                    requestParams.put("loanToAccountDate", activity.paymentFragment.commercialToAccountDateValue.getText().toString());
                                    break;
                                case 2:
                                    // Fund only: the date is checked first, then the amount, then
                                    // its sign. fundTypeName is sent without a check.
                                    if (activity.paymentFragment.fundToAccountDateValue.getText().toString().equals("请选择公积金到账日期")) {
                                        activity.toast("请选择公积金到账日期");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else if (TextUtils.isEmpty(activity.paymentFragment.fundAmountEdit.getText().toString())) {
                                        activity.toast("请输入公积金金额");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    }
                                    try {
                                        if (Double.parseDouble(activity.paymentFragment.fundAmountEdit.getText().toString()) < 0) {
                                            activity.toast("请输入正确的商贷金额或者公积金金额");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        }
                                    } catch (Exception e) {

                                    }
                                    requestParams.put("loanWay", "Fund");
                                    requestParams.put("fundType", activity.paymentFragment.fundTypeName);
                                    requestParams.put("fundAmount", activity.paymentFragment.fundAmountEdit.getText().toString());
                                    requestParams.put("fundToAccountDate", activity.paymentFragment.fundToAccountDateValue.getText().toString());
                                    break;
                            }
                            break;
                        case 1:
                            // Instalment sends the total and the instalment count as typed.
                            // Neither is checked here, nor compared with the rows below.
                            requestParams.put("paymentMethod", "Instalment");
                            requestParams.put("instalment_TotalAmount", activity.paymentFragment.instalmentTotalAmountEdit.getText().toString());
                            requestParams.put("instalment_number", activity.paymentFragment.instalmentNumberEdit.getText().toString());
                            // A new array is created on each attempt, so rows kept from an earlier
                            // press are not carried over. Only rows that pass the check are added,
                            // and a failing row returns before anything is posted.
                            activity.installments = new JSONArray();
                            for (int i = 0; i < activity.paymentFragment.loanSubType; i++) {
                                JSONObject item = activity.paymentFragment.installmentArray.getJSONObject(i);
                                if (item.getString("paymentAmount") != null) {
                                    String paymentAmount = item.getString("paymentAmount");
                                    String paymentDate = item.getString("paymentDate");
                                    if (paymentAmount == null || paymentAmount.equals("")
                                            || paymentDate == null || paymentDate.equals("")) {
                                        activity.toast("请输入分期金额和日期");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    } else {
                                        activity.installments.add(item);
                                    }
                                } else {
                                    activity.toast("请正确输入分期金额和日期");
                                    activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                    return;
                                }
                            }
                            System.out.println("array____" + activity.installments + "____sum__" + activity.pendingCount);
                            // The accepted rows go out as one JSON array string under
                            // "instalments".
                            requestParams.put("instalments", activity.installments.toJSONString());
                            break;
                        case 2:
                            // Once_Paid needs a non-empty amount. The negative check follows this
                            // one, so empty text never reaches the parse.
                            if (TextUtils.isEmpty(activity.paymentFragment.paymentAmountEdit.getText().toString())) {
                                activity.toast("请输入付款金额");
                                activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                return;
                            }
                            try {
                                if (Double.parseDouble(activity.paymentFragment.paymentAmountEdit.getText().toString()) < 0) {
                                    activity.toast("请输入正确的一次性付款金额");
                                    activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                    return;
                                }
                            } catch (Exception e) {

                            }
                            requestParams.put("paymentMethod", "Once_Paid");
                            requestParams.put("paymentAmount", activity.paymentFragment.paymentAmountEdit.getText().toString());
                            System.out.println("paymentAmount:" + activity.paymentFragment.paymentAmountEdit.getText().toString());
                            // paymentDate is read from oneTimeDateText as displayed, with no
                            // prompt check.
                            requestParams.put("paymentDate", activity.paymentFragment.oneTimeDateText.getText().toString());
                            break;
                    }
                    requestParams.put("platform", "ANDROID");
                    System.out.println(requestParams.toString());
                    // A new client is made for each submission, carrying the access token as a
                    // bearer Authorization header. The post is asynchronous: onClick returns at
                    // once, and EditDingGouHandler, which is handed this listener, deals with the
                    // reply.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
                    client.post(activity.getResources().getString(R.string.CreateSubscription), requestParams, new EditDingGouHandler(this));
                } else {
                    // Create mode: the next button moves one step forward, from builder to house
                    // to deposit to payment. Only on the payment step (LoanFormFragment) does it
                    // validate and post. If currentFragment is none of these four types, the click
                    // does nothing.
                    if (activity.currentFragment instanceof TransAddBuilderFragment) {
                        activity.showHouseStep();
                    } else if (activity.currentFragment instanceof TransAddHouseFragment) {
                        activity.showDepositStep();
                    } else if (activity.currentFragment instanceof DingJinAddFragment) {
                        activity.showPaymentStep();
                    } else if (activity.currentFragment instanceof LoanFormFragment) {
                        // The ID number, the address and then the deposit amount are checked
                        // before the button is detached, so a plain return is enough.
                        // depositFragment is read here without a null check.
                        if (TextUtils.isEmpty(activity.builderFragment.cardNoEdit.getText().toString())) {
                            activity.toast("请输入身份证号码");
                            return;
                        } else if (TextUtils.isEmpty(activity.address)) {
                            activity.toast("请输入通讯地址");
                            return;
                        } else if (TextUtils.isEmpty(activity.depositFragment.depositEdit.getText().toString())) {
                            activity.toast("请输入定金金额");
                            return;
                        }

                        // Disabled until the request is sent; every validation failure below restores it
                        activity.nextButton.setOnClickListener(null);
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
                        // Create and edit both post to the CreateSubscription URL; only the
                        // SubmitType parameter tells them apart.
                        String subscription_url = activity.getResources().getString(R.string.CreateSubscription);
                        RequestParams requestParams = new RequestParams();

                        // When the intent carries a non-empty "yuyueId", that id is sent as Id
                        // together with the intent's own SubmitType extra. Otherwise SubmitType is
                        // Booked and no Id is sent.
                        if (!TextUtils.isEmpty(activity.getIntent().getExtras().getString("yuyueId"))) {
                            requestParams.put("Id", activity.getIntent().getExtras().getString("yuyueId"));
                            requestParams.put("SubmitType", activity.getIntent().getExtras().getString("SubmitType"));
                        } else {
                            requestParams.put("SubmitType", "Booked");
                        }
                        requestParams.put("projectId", activity.app.getProject().getProjectid());
                        // The customer id comes from the "id" extra, not from a details object as
                        // in edit mode.
                        requestParams.put("customerId", activity.getIntent().getExtras().getString("id"));
                        requestParams.put("address", activity.address);

                        // House fields are renamed from the selected house JSON: id becomes
                        // houseId, type becomes houseType, area becomes houseArea, price becomes
                        // houseUnitPrice, totalPrice becomes houseTotalPrice and houseNumber
                        // becomes houseDec. A key missing from houseJson gives null from
                        // getString.
                        requestParams.put("houseNo", activity.houseFragment.houseJson.getString("houseNo"));
                        requestParams.put("houseId", activity.houseFragment.houseJson.getString("id"));
                        requestParams.put("houseType", activity.houseFragment.houseJson.getString("type"));
                        requestParams.put("houseArea", activity.houseFragment.houseJson.getString("area"));
                        requestParams.put("houseUnitPrice", activity.houseFragment.houseJson.getString("price"));
                        requestParams.put("houseTotalPrice", activity.houseFragment.houseJson.getString("totalPrice"));
                        System.out.println("houseTotalPrice:" + activity.houseFragment.houseJson.getString("totalPrice"));
                        requestParams.put("houseDec", activity.houseFragment.houseJson.getString("houseNumber"));

                        // Same discount mapping as in edit mode. The option at discountIndex is
                        // looked up twice, and the index must be within the list.
                        requestParams.put("bookedDiscountWay", activity.houseFragment.discountOptions.get(activity.houseFragment.discountIndex).getValue());
                        switch (activity.houseFragment.discountOptions.get(activity.houseFragment.discountIndex).getValue()) {
                            case "None":
                                break;
                            case "Total_Price_Cut_And_Discount":
                                requestParams.put("bookedDis_Total_Cut", activity.houseFragment.totalCutText.getText().toString());
                                requestParams.put("bookedDis_Amount", activity.houseFragment.discountAmountText.getText().toString());
                                break;
                            case "Total_Price_Cut":
                                requestParams.put("bookedDis_Total_Cut", activity.houseFragment.totalCutText.getText().toString());
                                break;
                            case "Discount":
                                requestParams.put("bookedDis_Amount", activity.houseFragment.discountAmountText.getText().toString());
                                break;
                            case "Discount_And_Total_Price_Cut":
                                requestParams.put("bookedDis_Amount", activity.houseFragment.discountAmountText.getText().toString());
                                requestParams.put("bookedDis_Total_Cut", activity.houseFragment.totalCutText.getText().toString());
                                break;
                        }
                        requestParams.put("discountRemark", activity.houseFragment.discountRemarkEdit.getText().toString());

                        requestParams.put("bookedTransactionUnitPrice", activity.houseFragment.transactionUnitPriceText.getText().toString());
                        requestParams.put("bookedTransactiontPrice", activity.houseFragment.transactionTotalPriceText.getText().toString());
                        requestParams.put("deposit", activity.depositFragment.depositEdit.getText().toString());
                        System.out.println("deposit;" + activity.depositFragment.depositEdit.getText().toString());
                        requestParams.put("subscriptionDate", activity.depositFragment.subscriptionDateText.getText().toString());
                        requestParams.put("appointedContractDate", activity.depositFragment.contractDateText.getText().toString());
                        System.out.println("appointedContractDate:" + activity.depositFragment.contractDateText.getText().toString());
                        requestParams.put("appointedDepositToAccountDate", activity.depositFragment.depositDateText.getText().toString());
                        System.out.println("appointedDepositToAccountDate:" + activity.depositFragment.depositDateText.getText().toString());

                        // Buyer list built as in edit mode, with the main buyer flagged "1" first,
                        // then the co-buyers flagged "0". Here it is built and put only once.
                        List<CustomerInfo> builders = new ArrayList<>();
                        builders.add(new CustomerInfo(activity.builderFragment.nameView.getText().toString(),
                                activity.getSex(activity.builderFragment.sexView.getText().toString()),
                                activity.builderFragment.cardNoEdit.getText().toString(),
                                activity.builderFragment.telView.getText().toString(), "1"));
                        for (PersonInfo item : activity.builderFragment.builders) {
                            builders.add(new CustomerInfo(item.getName(),
                                    activity.getSex(item.getSex()), item.getCode(), item.getTel(), "0"));
                        }
                        requestParams.put("buyers", JSON.toJSONString(builders));

                        // Same payment method mapping as in edit mode; any other paymentType sends
                        // no payment fields.
                        switch (activity.paymentFragment.paymentType) {
                            case 0:
                                try {
                                    if (Double.parseDouble(activity.paymentFragment.downPaymentEdit.getText().toString()) < 0
                                            || Double.parseDouble(activity.paymentFragment.loanAmountEdit.getText().toString()) < 0) {
                                        activity.toast("请输入正确的首付金额或者贷款金额");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    }
                                } catch (Exception e) {

                                }

                                if (TextUtils.isEmpty(activity.paymentFragment.downPaymentEdit.getText().toString())) {
                                    activity.toast("请输入首付金额");
                                    activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                    return;
                                } else if (TextUtils.isEmpty(activity.paymentFragment.loanAmountEdit.getText().toString())) {
                                    activity.toast("请输入贷款金额");
                                    activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                    return;
                                } else if (TextUtils.isEmpty(activity.paymentFragment.loanPeriodEdit.getText().toString())) {
                                    activity.toast("请输入贷款年限");
                                    activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                    return;
                                }
                                requestParams.put("paymentMethod", "Mortgage");
                                requestParams.put("downPayment", activity.paymentFragment.downPaymentEdit.getText().toString());
                                requestParams.put("loanAmount", activity.paymentFragment.loanAmountEdit.getText().toString());
                                requestParams.put("downPaymentDate", activity.paymentFragment.firstPayDateText.getText().toString());
                                requestParams.put("loanPeriod", activity.paymentFragment.loanPeriodEdit.getText().toString());

                                switch (activity.paymentFragment.loanWayType) {
                                    case 0:
                                        // Here the negative check runs before the empty checks.
                                        // Example: commercial "-100" with fund "" gives
                                        // 请输入正确的商贷金额或者公积金金额, because the commercial amount is
                                        // parsed first. Commercial "" throws at once, so the empty
                                        // checks below decide which toast appears.
                                        try {
                                            if (Double.parseDouble(activity.paymentFragment.loanCommercialAmountEdit.getText().toString()) < 0
                                                    || Double.parseDouble(activity.paymentFragment.fundAmountEdit.getText().toString()) < 0) {
                                                activity.toast("请输入正确的商贷金额或者公积金金额");
                                                activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                                return;
                                            }
                                        } catch (Exception e) {

                                        }

                                        if (TextUtils.isEmpty(activity.paymentFragment.bankName)) {
                                            activity.toast("请选择商贷银行");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else if (TextUtils.isEmpty(activity.paymentFragment.loanCommercialAmountEdit.getText().toString())) {
                                            activity.toast("请输入商贷金额");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else if (TextUtils.isEmpty(activity.paymentFragment.fundAmountEdit.getText().toString())) {
                                            activity.toast("请输入公积金金额");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else if (activity.paymentFragment.commercialToAccountDateValue.getText().toString().equals("请选择商贷到账日期")) {
                                            activity.toast("请选择商贷到账日期");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else if (activity.paymentFragment.fundToAccountDateValue.getText().toString().equals("请选择公积金到账日期")) {
                                            activity.toast("请选择公积金到账日期");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        }
                                        requestParams.put("loanWay", "Group");
                                        requestParams.put("bank", activity.paymentFragment.bankName);
                                        requestParams.put("loanCommercialAmount", activity.paymentFragment.loanCommercialAmountEdit.getText().toString());
                                        requestParams.put("loanToAccountDate", activity.paymentFragment.commercialToAccountDateValue.getText().toString());
                                        requestParams.put("fundType", activity.paymentFragment.fundTypeName);
                                        requestParams.put("fundAmount", activity.paymentFragment.fundAmountEdit.getText().toString());
                                        requestParams.put("fundToAccountDate", activity.paymentFragment.fundToAccountDateValue.getText().toString());
                                        break;
                                    case 1:
                                        // Commercial only, checked as bank, then amount, then
                                        // date. This order differs from edit mode, which only
                                        // changes which toast appears first.
                                        if (TextUtils.isEmpty(activity.paymentFragment.bankName)) {
                                            activity.toast("请选择商贷银行");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else if (TextUtils.isEmpty(activity.paymentFragment.loanCommercialAmountEdit.getText().toString())) {
                                            activity.toast("请输入商贷金额");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else if (activity.paymentFragment.commercialToAccountDateValue.getText().toString().equals("请选择商贷到账日期")) {
                                            activity.toast("请选择商贷到账日期");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        }
                                        try {
                                            if (Double.parseDouble(activity.paymentFragment.loanCommercialAmountEdit.getText().toString()) < 0) {
                                                activity.toast("请输入正确的商贷金额或者公积金金额");
                                                activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                                return;
                                            }
                                        } catch (Exception e) {

                                        }
                                        requestParams.put("loanWay", "Commercial");
                                        requestParams.put("bank", activity.paymentFragment.bankName);
                                        requestParams.put("loanCommercialAmount", activity.paymentFragment.loanCommercialAmountEdit.getText().toString());
                                        requestParams.put("loanToAccountDate", activity.paymentFragment.commercialToAccountDateValue.getText().toString());
                                        break;
                                    case 2:
                                        // Fund only: amount, then date, then sign. The negative
                                        // check never sees empty text.
                                        if (TextUtils.isEmpty(activity.paymentFragment.fundAmountEdit.getText().toString())) {
                                            activity.toast("请输入公积金金额");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else if (activity.paymentFragment.fundToAccountDateValue.getText().toString().equals("请选择公积金到账日期")) {
                                            activity.toast("请选择公积金到账日期");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        }
                                        try {
                                            if (Double.parseDouble(activity.paymentFragment.fundAmountEdit.getText().toString()) < 0) {
                                                activity.toast("请输入正确的商贷金额或者公积金金额");
                                                activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                                return;
                                            }
                                        } catch (Exception e) {

                                        }
                                        requestParams.put("loanWay", "Fund");
                                        requestParams.put("fundType", activity.paymentFragment.fundTypeName);
                                        requestParams.put("fundAmount", activity.paymentFragment.fundAmountEdit.getText().toString());
                                        requestParams.put("fundToAccountDate", activity.paymentFragment.fundToAccountDateValue.getText().toString());
                                        break;
                                }
                                break;
                            case 1:
                                requestParams.put("paymentMethod", "Instalment");
                                requestParams.put("instalment_TotalAmount", activity.paymentFragment.instalmentTotalAmountEdit.getText().toString());
                                requestParams.put("instalment_number", activity.paymentFragment.instalmentNumberEdit.getText().toString());
                                // A failing row restores the listener and returns before
                                // "instalments" is put. The rows accepted so far stay in
                                // activity.installments until the next attempt replaces the array.
                                activity.installments = new JSONArray();
                                for (int i = 0; i < activity.paymentFragment.loanSubType; i++) {
                                    JSONObject item = activity.paymentFragment.installmentArray.getJSONObject(i);
                                    if (item.getString("paymentAmount") != null) {
                                        String paymentAmount = item.getString("paymentAmount");
                                        String paymentDate = item.getString("paymentDate");
                                        if (paymentAmount == null || paymentAmount.equals("")
                                                || paymentDate == null || paymentDate.equals("")) {
                                            activity.toast("请输入分期金额和日期");
                                            activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                            return;
                                        } else {
                                            activity.installments.add(item);
                                        }
                                    } else {
                                        activity.toast("请正确输入分期金额和日期");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    }
                                }
                                System.out.println("array____" + activity.installments + "____sum__" + activity.pendingCount);
                                requestParams.put("instalments", activity.installments.toJSONString());
                                break;
                            case 2:
                                // The amount must be non-empty before its sign is checked.
                                // paymentDate below is taken as displayed.
                                if (TextUtils.isEmpty(activity.paymentFragment.paymentAmountEdit.getText().toString())) {
                                    activity.toast("请输入付款金额");
                                    activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                    return;
                                }
                                try {
                                    if (Double.parseDouble(activity.paymentFragment.paymentAmountEdit.getText().toString()) < 0) {
                                        activity.toast("请输入正确的一次性付款金额");
                                        activity.nextButton.setOnClickListener(new NextStepClickListener(activity));
                                        return;
                                    }
                                } catch (Exception e) {

                                }
                                requestParams.put("paymentMethod", "Once_Paid");
                                requestParams.put("paymentAmount", activity.paymentFragment.paymentAmountEdit.getText().toString());
                                System.out.println("paymentAmount:" + activity.paymentFragment.paymentAmountEdit.getText().toString());
                                requestParams.put("paymentDate", activity.paymentFragment.oneTimeDateText.getText().toString());
                                break;
                        }
                        // In create mode, platform is set only once, just before the post.
                        requestParams.put("platform", "ANDROID");
                        // SubmitDingGouHandler receives this listener and handles the reply
                        // asynchronously. The next button keeps no listener until one is set
                        // again.
                        client.post(subscription_url, requestParams, new SubmitDingGouHandler(this));
                    }
                }
                break;
        }
    }
}
