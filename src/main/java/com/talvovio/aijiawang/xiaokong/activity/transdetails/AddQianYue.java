/*
 * Runs a four-step form for a signed contract: buyers, house, deposit and payment plan, each in
 * its own fragment inside one container. The step methods check the earlier steps through the
 * regit* methods, then switchContent swaps fragments and updateStepIndicators restyles the four
 * step headers. When the "bianji" extra is set (edit mode), or the entry type is Booked_Signed,
 * most of those checks are skipped. The four fragment fields are the shared state: validation and
 * buildSubmitParams read each fragment's input widgets directly. regitKuanXiang checks the payment
 * amounts against contractTotal. An EventBus message with code 52 can drop the payment fragment so
 * that it is rebuilt later.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.model.CustomerInfo;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.talvovio.aijiawang.xiaokong.buyerinfo.AddHouseFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.AddressCallback;
import com.talvovio.aijiawang.xiaokong.buyerinfo.DepositAddFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.LoanPlanFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.TransAddBuilderFragment;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AddressCallback, but getAddress does nothing with the address it gets. The address
 * that is submitted is read from buyerFragment's address field instead.
 */
public class AddQianYue extends BaseActivity implements AddressCallback{


    /**
     * The one action button. Its label switches between the next-step text and the submit text,
     * depending on the current step and on edit mode.
     */
    TextView nextButton;
    /**
     * The four clickable step headers: buyers, house, deposit and payment, in that order.
     */
    private LinearLayout builderLayout,houseLayout,depositLayout,paymentLayout;
    /**
     * Connector views coloured when a step becomes current: rightLinear for step one, centerLinear
     * for two, centerLinear2 for three and leftLinear for four. None of them is ever reset.
     */
    private View leftLinear,rightLinear,centerLinear,centerLinear2;
    private TextView stepOneTitle,stepTwoTitle,stepThreeTitle,stepFourTitle;
    private TextView stepOneValue,stepTwoValue,stepThreeValue,stepFourValue;
    private TextView titleView;

    /**
     * Step fragments stay null until a step is first shown, except paymentFragment, which
     * initFragments creates up front. Their widgets are read directly by the regit* checks and by
     * buildSubmitParams.
     */
    TransAddBuilderFragment buyerFragment;
    AddHouseFragment houseFragment;
    DepositAddFragment depositFragment;
    LoanPlanFragment paymentFragment;

    /**
     * Rebuilt from the static LoanPlanFragment.installments on every buildSubmitParams call with
     * the instalment payment type.
     */
    private JSONArray instalmentArray;
    Fragment currentFragment;
    /**
     * The total that payments must match in regitKuanXiang. It is only read in this file; being
     * public, it can be set from outside.
     */
    public  double contractTotal = 0,extraAmount=0;//签约总价
    /**
     * Set to 1 once event 52 removes the payment fragment. After that, switchContent in edit mode
     * no longer hands the intent extras to newly added fragments.
     */
    private int paymentRemoved = 0;
    /**
     * Working values for regitKuanXiang: loanTotal holds the parsed loan amount and instalmentSum
     * the summed instalment amounts.
     */
    private double instalmentSum = 0,loanTotal = 0;
    /**
     * Views must be bound before onClick attaches listeners. initViews also runs initFragments,
     * which in edit mode already switches steps and restyles the headers.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_details_qianyue_add);
        initViews();
        // Paired with the unregister in onDestroy, so the activity gets StatusMessage events only
        // while it exists.
        EventBus.getDefault().register(this);
        onClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread by EventBus for each posted StatusMessage; only code 52 is
     * handled. Removing the payment fragment and nulling the field lets showPaymentStep create a
     * fresh LoanPlanFragment next time.
     */
    public void onEventMainThread(StatusMessage msg) {
        switch (msg.getCode()) {
            case 52://移除付款计划页面
                if (paymentFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(paymentFragment).commit();
                    paymentFragment = null;
                    paymentRemoved = 1;
                }
                break;
        }
    }
    @Override
    public void getAddress(String fullAddress) {

    }

    /**
     * Each step header and the action button gets its own listener instance, bound to this
     * activity.
     */
    private void onClick() {
        builderLayout.setOnClickListener(new QianYueClickListener(this));
        houseLayout.setOnClickListener(new QianYueClickListener(this));
        depositLayout.setOnClickListener(new QianYueClickListener(this));
        paymentLayout.setOnClickListener(new QianYueClickListener(this));
        nextButton.setOnClickListener(new QianYueClickListener(this));
    }

    /**
     * A result for request code 3 ends the whole form: this activity reports result 1 to its
     * caller and finishes, whatever resultCode was returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            setResult(1);
            finish();
        }
    }

    /**
     * Reads every step's widgets into one request, so it expects buyerFragment, houseFragment,
     * depositFragment and paymentFragment to be non-null with their views created, and the intent
     * to carry extras. The record id and submit type come from the first matching source: a
     * non-empty SubmitType extra, then edit mode's "details" JSON, then a new "Signed" record.
     */
    final RequestParams buildSubmitParams() {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("SubmitType"))) {
            // Booked_Signed takes its Id from "dingGouId" and Appointment_Signed from "yuyueId".
            // Any other non-empty SubmitType adds only customerId, with no Id or SubmitType
            // parameter.
            switch (getIntent().getExtras().getString("SubmitType")) {
                case "Booked_Signed":
                    params.put("Id", getIntent().getExtras().getString("dingGouId"));
                    params.put("SubmitType", getIntent().getExtras().getString("SubmitType"));
                    break;
                case "Appointment_Signed":
                    params.put("Id", getIntent().getExtras().getString("yuyueId"));
                    params.put("SubmitType", getIntent().getExtras().getString("SubmitType"));
                    break;
            }
            params.put("customerId", getIntent().getExtras().getString("id"));
        } else {
            if (getIntent().getExtras().getBoolean("bianji")) {
                // In edit mode the record id and customer id come from the parsed "details" JSON,
                // not from separate extras.
                String info = getIntent().getExtras().getString("details");
                JSONObject object = JSON.parseObject(info);
                params.put("Id", object.getString("id"));
                params.put("customerId", object.getString("customerId"));
                params.put("SubmitType", "Signed_Edit");
            } else {
                params.put("SubmitType", "Signed");
                params.put("customerId", getIntent().getExtras().getString("id"));
            }
        }
        params.put("platform", "ANDROID");
        params.put("projectId", app.getProject().getProjectid());
        params.put("address", buyerFragment.addressEdit.getText().toString());
        // houseSource 0 and 100 read the house-list keys (id, type, area, price, totalPrice,
        // houseNumber). Any other value reads the house-prefixed keys, falling back to the nested
        // "houseInfo" object whenever the top-level value is empty.
        if (houseFragment.houseSource != 0) {
            if (houseFragment.houseSource == 100) {
                params.put("houseNo", houseFragment.houseDetailsJson.getString("houseNo"));
                params.put("houseId", houseFragment.houseDetailsJson.getString("id"));
                params.put("houseType", houseFragment.houseDetailsJson.getString("type"));
                params.put("houseArea", houseFragment.houseDetailsJson.getString("area"));
                params.put("houseUnitPrice", houseFragment.houseDetailsJson.getString("price"));
                params.put("houseTotalPrice", houseFragment.houseDetailsJson.getString("totalPrice"));

                params.put("houseDec", houseFragment.houseDetailsJson.getString("houseNumber"));
            } else {
                // For example, if houseNo is empty at the top level but houseInfo.houseNo is "12",
                // then "12" is sent. If both are missing, the nested lookup needs "houseInfo" to
                // exist.
                params.put("houseNo", TextUtils.isEmpty(houseFragment.houseDetailsJson.getString("houseNo"))?houseFragment.houseDetailsJson.getJSONObject("houseInfo").getString("houseNo"):houseFragment.houseDetailsJson.getString("houseNo"));
                params.put("houseId", TextUtils.isEmpty(houseFragment.houseDetailsJson.getString("houseId"))?houseFragment.houseDetailsJson.getJSONObject("houseInfo").getString("houseId"):houseFragment.houseDetailsJson.getString("houseId"));
                params.put("houseType", TextUtils.isEmpty(houseFragment.houseDetailsJson.getString("houseType"))?houseFragment.houseDetailsJson.getJSONObject("houseInfo").getString("houseType"):houseFragment.houseDetailsJson.getString("houseType"));
                params.put("houseArea",  TextUtils.isEmpty(houseFragment.houseDetailsJson.getString("houseArea"))?houseFragment.houseDetailsJson.getJSONObject("houseInfo").getString("houseArea"):houseFragment.houseDetailsJson.getString("houseArea"));
                params.put("houseUnitPrice", TextUtils.isEmpty(houseFragment.houseDetailsJson.getString("houseUnitPrice"))?houseFragment.houseDetailsJson.getJSONObject("houseInfo").getString("houseUnitPrice"):houseFragment.houseDetailsJson.getString("houseUnitPrice"));
                params.put("houseTotalPrice", TextUtils.isEmpty(houseFragment.houseDetailsJson.getString("houseTotalPrice"))?houseFragment.houseDetailsJson.getJSONObject("houseInfo").getString("houseTotalPrice"):houseFragment.houseDetailsJson.getString("houseTotalPrice"));
                System.out.println("houseTotalPrice:"+houseFragment.houseDetailsJson.getString("totalPrice"));
                params.put("houseDec", TextUtils.isEmpty(houseFragment.houseDetailsJson.getString("houseDec"))?houseFragment.houseDetailsJson.getJSONObject("houseInfo").getString("houseDec"):houseFragment.houseDetailsJson.getString("houseDec"));
            }
        } else {
            params.put("houseNo", houseFragment.houseDetailsJson.getString("houseNo"));
            params.put("houseId", houseFragment.houseDetailsJson.getString("id"));
            params.put("houseType", houseFragment.houseDetailsJson.getString("type"));
            params.put("houseArea", houseFragment.houseDetailsJson.getString("area"));
            params.put("houseUnitPrice", houseFragment.houseDetailsJson.getString("price"));
            params.put("houseTotalPrice", houseFragment.houseDetailsJson.getString("totalPrice"));
            System.out.println("houseTotalPrice:"+houseFragment.houseDetailsJson.getString("totalPrice"));
            params.put("houseDec", houseFragment.houseDetailsJson.getString("houseNumber"));

        }
        //定金
        params.put("deposit", depositFragment.depositInput.getText().toString());
        System.out.println("deposit:"+depositFragment.depositInput.getText().toString());
        // The subscription date is optional: it is sent only when the text no longer equals its
        // placeholder prompt, meaning a date was picked. The to-account date below is sent as
        // shown, even if it is still a placeholder.
        if (!depositFragment.subscriptionDateText.getText().toString().equals("请选择定购时间(选填)")) {
            params.put("subscriptionDate", depositFragment.subscriptionDateText.getText().toString());
        }
        params.put("appointedDepositToAccountDate", depositFragment.depositDateText.getText().toString());
        System.out.println("appointedDepositToAccountDate:"+depositFragment.depositDateText.getText().toString());
        // The main buyer goes first with flag "1", then each co-buyer from buyerFragment.builders
        // with flag "0". Sex text is passed through getSex, and the list is sent as a single JSON
        // string.
        List<CustomerInfo> list = new ArrayList<>();
        list.add(new CustomerInfo(buyerFragment.nameView.getText().toString(), getSex(buyerFragment.sexView.getText().toString()),
                buyerFragment.cardNoEdit.getText().toString(), buyerFragment.telView.getText().toString(), "1"));
        for (PersonInfo builder : buyerFragment.builders) {
            list.add(new CustomerInfo(builder.getName(), getSex(builder.getSex()), builder.getCode(), builder.getTel(), "0"));
        }
        params.put("buyers", JSON.toJSONString(list));

        params.put("contractNumber", depositFragment.contractNumberInput.getText().toString());
        params.put("contractDate", depositFragment.signDateText.getText().toString());
        // discountWay is an index into discountOptions and must be in range. The switch sends only
        // the discount inputs that the chosen way uses; "None" or any unlisted value sends neither
        // dis_Total_Cut nor dis_Amount.
        params.put("discountWay", houseFragment.discountOptions.get(houseFragment.discountWay).getValue());//Total_Price_Cut,Discount_And_Total_Price_Cut,Total_Price_Cut_And_Discount,Discount
        switch (houseFragment.discountOptions.get(houseFragment.discountWay).getValue()) {
            case "Total_Price_Cut_And_Discount":
                params.put("dis_Total_Cut", houseFragment.disTotalCutText.getText().toString());
                params.put("dis_Amount", houseFragment.disAmountText.getText().toString());
                break;
            case "Discount_And_Total_Price_Cut":
                params.put("dis_Amount", houseFragment.disAmountText.getText().toString());
                params.put("dis_Total_Cut", houseFragment.disTotalCutText.getText().toString());
                break;
            case "Total_Price_Cut":
                params.put("dis_Total_Cut", houseFragment.disTotalCutText.getText().toString());
                break;
            case "None":
                break;
            case "Discount":
                params.put("dis_Amount", houseFragment.disAmountText.getText().toString());
                break;
        }

        params.put("discountRemark", houseFragment.discountRemarkInput.getText().toString());
        params.put("transactionUnitPrice", houseFragment.transactionUnitPriceText.getText().toString());
        params.put("transactiontPrice", houseFragment.transactionPriceText.getText().toString());
        // paymentType 0 is a mortgage, 1 is instalments and 2 is a one-off payment. Any other
        // value adds no payment fields at all.
        switch (paymentFragment.paymentType) {
            case 0://贷款
                params.put("paymentMethod", "Mortgage");//收款方式
                params.put("downPayment", paymentFragment.downPaymentEdit.getText().toString());//首付款
                params.put("loanAmount", paymentFragment.loanAmountEdit.getText().toString());//贷款金额
                params.put("downPaymentDate", paymentFragment.downPaymentDateText.getText().toString());//首付收款日期
                params.put("loanPeriod", paymentFragment.loanPeriodEdit.getText().toString());//贷款年限
                // loanWayIndex 0 is a mixed loan and sends both the commercial and the fund
                // fields, 1 sends only the commercial fields and 2 sends only the fund fields.
                switch (paymentFragment.loanWayIndex) {//贷款方式
                    case 0://混合贷款
                        params.put("loanWay", "Group");//贷款方式
                        params.put("bank", paymentFragment.bankName);//商贷银行
                        params.put("loanCommercialAmount", paymentFragment.commercialAmountEdit.getText().toString());//商贷金额
                        params.put("loanToAccountDate", paymentFragment.loanToAccountDateText.getText().toString());//商贷到账日期
                        params.put("fundType", paymentFragment.fundTypeName);//公积金类型
                        params.put("fundAmount", paymentFragment.fundAmountEdit.getText().toString());//公积金金额
                        params.put("fundToAccountDate", paymentFragment.fundToAccountDateText.getText().toString());//公积金到账日期
                        break;
                    case 1://商业贷款
                        params.put("loanWay", "Commercial");//贷款方式
                        params.put("bank", paymentFragment.bankName);//商贷银行
                        params.put("loanCommercialAmount", paymentFragment.commercialAmountEdit.getText().toString());//商贷金额
                        params.put("loanToAccountDate", paymentFragment.loanToAccountDateText.getText().toString());//商贷到账日期
                        break;
                    case 2://公积金贷款
                        params.put("loanWay", "Fund");//贷款方式
                        params.put("fundType", paymentFragment.fundTypeName);//公积金类型
                        params.put("fundAmount", paymentFragment.fundAmountEdit.getText().toString());//公积金金额
                        params.put("fundToAccountDate", paymentFragment.fundToAccountDateText.getText().toString());//公积金到账日期
                        break;
                }
                break;
            case 1://分期
                params.put("paymentMethod", "Instalment");//收款方式
                params.put("instalment_TotalAmount", paymentFragment.installmentTotalEdit.getText().toString());//分期付款金额
                params.put("instalment_number", paymentFragment.installmentCountEdit.getText().toString());//分期期数

                // Copies the first installmentCount entries from the static installments array,
                // which must hold at least that many. instalmentSum is only reset here; the loop
                // fills the array alone.
                instalmentArray = new JSONArray();
                instalmentSum = 0;
                for (int i = 0; i < LoanPlanFragment.installmentCount; i++) {
                    JSONObject json = LoanPlanFragment.installments.getJSONObject(i);
                    instalmentArray.add(json);
                }
                System.out.println("array____"+instalmentArray+"____sum__"+instalmentSum);
                params.put("instalments", instalmentArray.toJSONString());
                break;
            case 2://一次性付款
                params.put("paymentMethod", "Once_Paid");//收款方式
                params.put("paymentAmount", paymentFragment.paymentAmountEdit.getText().toString());//付款总金额
                System.out.println("paymentAmount:"+paymentFragment.paymentAmountEdit.getText().toString());
                params.put("paymentDate", paymentFragment.onceDateText.getText().toString());//收款日期
                break;
        }
        return params;
    }

    /**
     * Binds the views and sets a fixed title. initFragments must come last because it may switch
     * fragments and update the step views bound above.
     */
    private void initViews() {
        builderLayout = (LinearLayout) findViewById(R.id.builders);
        houseLayout = (LinearLayout) findViewById(R.id.house);
        depositLayout = (LinearLayout) findViewById(R.id.dingjin);
        paymentLayout = (LinearLayout) findViewById(R.id.kuanxiang);
        rightLinear = findViewById(R.id.rightLInear);
        centerLinear = findViewById(R.id.centerLinear);
        centerLinear2 = findViewById(R.id.centerLinear2);
        leftLinear = findViewById(R.id.leftLinear);

        stepOneTitle = (TextView) findViewById(R.id.oneText);
        stepOneValue = (TextView) findViewById(R.id.oneTextValue);
        stepTwoTitle = (TextView) findViewById(R.id.twoText);
        stepTwoValue = (TextView) findViewById(R.id.twoTextValue);
        stepThreeTitle = (TextView) findViewById(R.id.threeText);
        stepThreeValue = (TextView) findViewById(R.id.threeTextValue);
        stepFourTitle = (TextView) findViewById(R.id.fourText);
        stepFourValue = (TextView) findViewById(R.id.fourTextValue);

        nextButton = (TextView) findViewById(R.id.nextChoice);

        titleView = (TextView) findViewById(R.id.name);
        titleView.setText("编辑签约单");
        initFragments();
    }

    private void initFragments() {
        // Always created first, so paymentFragment is non-null on entry in both edit and create
        // modes.
        paymentFragment = new LoanPlanFragment();
        if (getIntent().getExtras().getBoolean("bianji")) {
            /**
             * 编辑时各步骤直接使用传入的签约单详情
             */
            paymentFragment.setArguments(getIntent().getExtras());
            // In edit mode the payment step goes in first, then the deposit, house and buyer steps
            // are switched to in turn. The bianji flag bypasses every check, so all four fragments
            // end up added, the buyer step is visible, and buildSubmitParams can read all of them.
            currentFragment = paymentFragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.transaddContent, paymentFragment, "fragmentShow").commit();
            nextButton.setText("提交");
            showDepositStep();
            showHouseStep();
            showBuyerStep();
        } else {
            /**
             * 创建新签约
             */
            Bundle contractInfo = new Bundle();
            // The same Bundle is given as arguments to the house, payment and buyer fragments, so
            // flags put into it here are seen by all of them.
            Bundle houseInfo = getIntent().getExtras();
            // 带房源信息进入时预先创建房源页
            if (houseInfo != null && !TextUtils.isEmpty(houseInfo.getString("houseinfo"))) {
                houseFragment = new AddHouseFragment();
                houseFragment.setArguments(houseInfo);
            }
            //从认购过来时，付款计划按编辑方式打开
            if (houseInfo != null && houseInfo.containsKey("SubmitType") && houseInfo.getString("SubmitType").equals("Booked_Signed")) {
                houseInfo.putBoolean("bianji", true);
                houseInfo.putBoolean("Righthere", true);
                paymentFragment.setArguments(houseInfo);

            }
            // Creating a new contract starts on the buyer step. It goes in with replace and no
            // indicator update.
            buyerFragment = new TransAddBuilderFragment();
            buyerFragment.setArguments(getIntent().getExtras());
            currentFragment = buyerFragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.transaddContent, buyerFragment, "fragmentShow").commit();

        }
    }

    /**
     * Needs no validation, because the buyer step comes first. It reuses the existing fragment, so
     * entered buyer data survives moving between steps.
     */
    final void showBuyerStep() {
        if (buyerFragment == null) {
            buyerFragment = new TransAddBuilderFragment();
        }
        switchContent(currentFragment, buyerFragment);
        updateStepIndicators(currentFragment);
    }

    /**
     * Checks only that the ID number and the mailing address are not empty. It shows a prompt for
     * the first missing one and returns false.
     */
    public boolean regitBuilder() {
        boolean f = false;
        if (TextUtils.isEmpty(buyerFragment.cardNoEdit.getText().toString())) {
            toast("请输入身份证号码");
        } else if (TextUtils.isEmpty(buyerFragment.addressEdit.getText().toString())) {
            toast("请输入通讯地址");
        } else {
            f = true;
        }
        return f;
    }

    final void showHouseStep() {
        // In edit mode the || short-circuits, so regitBuilder is not called and the buyer fields
        // are not checked.
        if (getIntent().getExtras().getBoolean("bianji") || regitBuilder()) {
            if (houseFragment == null) {
                houseFragment = new AddHouseFragment();
            }
            switchContent(currentFragment, houseFragment);
            updateStepIndicators(currentFragment);
        }
    }

    /**
     * A house counts as chosen when a "houseinfo" extra came in, or when the fragment's details
     * layout is visible. Then the inputs of the chosen discount way must be filled, and finally
     * the unit price and then the total price.
     */
    public boolean regitHouse() {
        boolean f;
        if (houseFragment == null) {
            toast("请先选择房源");
            f = false;
        } else {
            Bundle extras = getIntent().getExtras();
            //带房源信息进入时无需再选择房源
            if (extras != null && !TextUtils.isEmpty(extras.getString("houseinfo")) || houseFragment.houseDetailsLayout.getVisibility() == View.VISIBLE) {
                String value = houseFragment.discountOptions.get(houseFragment.discountWay).getValue();
                switch (value) {
                    case "Total_Price_Cut_And_Discount":
                        if (TextUtils.isEmpty(houseFragment.disAmountText.getText().toString())) {
                            toast("请输入折扣");
                            return false;
                        }
                        if (TextUtils.isEmpty(houseFragment.disTotalCutText.getText().toString())) {
                            toast("请输入总价减免金额");
                            return false;
                        }
                        break;
                    case "Discount_And_Total_Price_Cut":
                        if (TextUtils.isEmpty(houseFragment.disAmountText.getText().toString())) {
                            toast("请输入折扣");
                            return false;
                        }
                        if (TextUtils.isEmpty(houseFragment.disTotalCutText.getText().toString())) {
                            toast("请输入总价减免金额");
                            return false;
                        }
                        break;
                    case "Total_Price_Cut":
                        if (TextUtils.isEmpty(houseFragment.disTotalCutText.getText().toString())) {
                            toast("请输入总价减免金额");
                            return false;
                        }
                        break;
                    case "None":
                        break;
                    case "Discount":
                        if (TextUtils.isEmpty(houseFragment.disAmountText.getText().toString())) {
                            toast("请输入折扣");
                            return false;
                        }
                        break;
                }
                // A "houseinfo" extra also skips both transaction-price checks. Otherwise the unit
                // price is checked before the total price, so only one prompt shows at a time.
                if (extras != null && !TextUtils.isEmpty(extras.getString("houseinfo")) || !TextUtils.isEmpty(houseFragment.transactionUnitPriceText.getText().toString())) {
                    if (extras != null && !TextUtils.isEmpty(extras.getString("houseinfo")) || !TextUtils.isEmpty(houseFragment.transactionPriceText.getText().toString())) {
                        f = true;
                    } else {
                        toast("请输入成交总价");
                        f = false;
                    }
                } else {
                    toast("请输入成交单价");
                    f = false;
                }
            } else {
                toast("请先选择房源");
                f = false;
            }
        }

        return f;
    }

    final void showDepositStep() {

        // Edit mode or a Booked_Signed entry opens the deposit step directly. Otherwise only
        // regitHouse runs; the buyer checks are not repeated here.
        if (getIntent().getExtras().getBoolean("bianji") || (getIntent().getExtras().containsKey("SubmitType") && getIntent().getExtras().getString("SubmitType").equals("Booked_Signed")) || regitHouse()) {
            if (depositFragment == null) {
                depositFragment = new DepositAddFragment();
            }
            switchContent(currentFragment, depositFragment);
            updateStepIndicators(currentFragment);
        }
    }

    /**
     * Requires the house and deposit fragments to exist and the deposit amount to be non-empty. It
     * does not re-run regitHouse.
     */
    public boolean regitDingjin() {
        boolean f = false;
        if (houseFragment == null) {
            toast("请先选择房源");
        } else if (depositFragment == null) {
            toast("请先选择定金");
        } else if (TextUtils.isEmpty(depositFragment.depositInput.getText().toString())) {
            toast("请输入定金金额");
        } else {
            f = true;
        }

        return f;
    }

    final void showPaymentStep() {
        // Same bypass as the deposit step; otherwise regitDingjin must pass. A null fragment, for
        // example after event 52, is replaced with a new LoanPlanFragment.
        if (getIntent().getExtras().getBoolean("bianji") || (getIntent().getExtras().containsKey("SubmitType") && getIntent().getExtras().getString("SubmitType").equals("Booked_Signed")) || regitDingjin()) {
            if (paymentFragment == null) {
                paymentFragment = new LoanPlanFragment();
            }
            switchContent(currentFragment, paymentFragment);

            updateStepIndicators(currentFragment);
        }
    }

    /**
     * Validates the inputs of the selected payment type and returns false at the first failure,
     * after showing its prompt. A non-zero NumberUtils.compare result counts as a mismatch. Parse
     * errors inside the try blocks are swallowed, so non-numeric text passes the negative checks
     * and only the later comparisons see it.
     */
    public boolean regitKuanXiang(){
        boolean f = false;
        double commercialTotal = 0,fundTotal = 0;
        if (paymentFragment == null) {
            toast("请选择款项");
        } else {
            switch (paymentFragment.paymentType) {
                case 2:
                    if (TextUtils.isEmpty(paymentFragment.paymentAmountEdit.getText().toString())) {
                        toast("请输入付款金额");
                        return f;
                    }
                    try {
                        if (Double.parseDouble(paymentFragment.paymentAmountEdit.getText().toString()) < 0) {
                            toast("请输入正确的一次性付款金额");
                            return f;
                        }
                    } catch (Exception e) {

                    }
                    // The one-off amount must equal contractTotal exactly. For example, with
                    // contractTotal 500000, an entry of 500000 passes and 499999 shows the
                    // mismatch prompt.
                    if (NumberUtils.compare(doubleValue(paymentFragment.paymentAmountEdit.getText().toString()), contractTotal) != 0) {
                        toast("付款金额与签约总价不相等");
                        return f;
                    }
                    break;
                case 0:
                    if (TextUtils.isEmpty(paymentFragment.downPaymentEdit.getText().toString())) {
                        toast("请输入首付金额");
                        return f;
                    }
                    if (TextUtils.isEmpty(paymentFragment.loanAmountEdit.getText().toString())) {
                        toast("请输入贷款金额");
                        return f;
                    }
                    try {
                        // Stored in the field so that both sum checks below can use the parsed
                        // loan amount.
                        loanTotal = doubleValue(paymentFragment.loanAmountEdit.getText().toString());
                    } catch (Exception e) {

                    }
                    if (TextUtils.isEmpty(paymentFragment.loanPeriodEdit.getText().toString())) {
                        toast("请输入贷款年限");
                        return f;
                    }
                    try {
                        if (Double.parseDouble(paymentFragment.downPaymentEdit.getText().toString()) < 0
                                || Double.parseDouble(paymentFragment.loanAmountEdit.getText().toString()) < 0) {
                            toast("请输入正确的首付金额或者贷款金额");
                            return f;
                        }
                    } catch (Exception e) {

                    }
                    // Mixed loans need the bank, both amounts and both dates. Commercial loans
                    // need only the commercial inputs, fund loans only the fund inputs, and the
                    // total of the unused kind stays 0.
                    switch (paymentFragment.loanWayIndex) {
                        case 0:
                            try {
                                if (Double.parseDouble(paymentFragment.commercialAmountEdit.getText().toString()) < 0
                                        || Double.parseDouble(paymentFragment.fundAmountEdit.getText().toString()) < 0) {
                                    toast("请输入正确的商贷金额或者公积金金额");
                                    return f;
                                }
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(paymentFragment.bankName)) {
                                toast("请选择商贷银行");
                                return f;
                            }
                            if (TextUtils.isEmpty(paymentFragment.commercialAmountEdit.getText().toString())) {
                                toast("请输入商贷金额");
                                return f;
                            }
                            if (TextUtils.isEmpty(paymentFragment.fundAmountEdit.getText().toString())) {
                                toast("请输入公积金金额");
                                return f;
                            }
                            // A date counts as missing while the text still equals its placeholder
                            // prompt.
                            if (paymentFragment.loanToAccountDateText.getText().toString().equals("请选择商贷到账日期")) {
                                toast("请选择商贷到账日期");
                                return f;
                            }
                            if (paymentFragment.fundToAccountDateText.getText().toString().equals("请选择公积金到账日期")) {
                                toast("请选择公积金到账日期");
                                return f;
                            }
                            commercialTotal = 0;
                            try {
                                commercialTotal = doubleValue(paymentFragment.commercialAmountEdit.getText().toString());
                                fundTotal = doubleValue(paymentFragment.fundAmountEdit.getText().toString());
                            } catch (Exception e) {

                            }
                            break;
                        case 1:
                            try {
                                if (Double.parseDouble(paymentFragment.commercialAmountEdit.getText().toString()) < 0) {
                                    toast("请输入正确的商贷金额或者公积金金额");
                                    return f;
                                }
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(paymentFragment.bankName)) {
                                toast("请选择商贷银行");
                                return f;
                            }
                            if (TextUtils.isEmpty(paymentFragment.commercialAmountEdit.getText().toString())) {
                                toast("请输入商贷金额");
                                return f;
                            }
                            if (paymentFragment.loanToAccountDateText.getText().toString().equals("请选择商贷到账日期")) {
                                toast("请选择商贷到账日期");
                                return f;
                            }
                            commercialTotal = 0;
                            try {
                                commercialTotal = doubleValue(paymentFragment.commercialAmountEdit.getText().toString());
                            } catch (Exception e) {

                            }
                            break;
                        case 2:
                            try {
                                if (Double.parseDouble(paymentFragment.fundAmountEdit.getText().toString()) < 0) {
                                    toast("请输入正确的商贷金额或者公积金金额");
                                    return f;
                                }
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(paymentFragment.fundAmountEdit.getText().toString())) {
                                toast("请输入公积金金额");
                                return f;
                            }
                            if (paymentFragment.fundToAccountDateText.getText().toString().equals("请选择公积金到账日期")) {
                                toast("请选择公积金到账日期");
                                return f;
                            }
                            commercialTotal = 0;
                            try {
                                fundTotal = doubleValue(paymentFragment.fundAmountEdit.getText().toString());
                                commercialTotal = 0;
                            } catch (Exception e) {

                            }
                            break;
                        default:
                            // An unknown loan way leaves both totals at 0, so the check below
                            // passes only when the loan amount is 0.
                            commercialTotal = 0;
                            break;
                    }
                    // The commercial and fund parts must add up to the loan amount. For example,
                    // 300000 + 200000 matches a 500000 loan; then a 300000 down payment + 500000
                    // loan must equal a contractTotal of 800000.
                    if (NumberUtils.compare(NumberUtils.add(commercialTotal, fundTotal), loanTotal) != 0) {
                        toast("贷款金额错误");
                        return f;
                    }
                    System.out.println("success");
                    if (NumberUtils.compare(NumberUtils.add(doubleValue(paymentFragment.downPaymentEdit.getText().toString()), loanTotal), contractTotal) != 0) {
                        toast("首付金额和贷款金额总和不等于签约总价");
                        return f;
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(paymentFragment.installmentTotalEdit.getText().toString())) {
                        toast("请输入分期付款总金额");
                        return f;
                    }
                    if (TextUtils.isEmpty(paymentFragment.installmentCountEdit.getText().toString())) {
                        toast("请输入分期期数");
                        return f;
                    }
                    // Each of the first installmentCount entries needs a non-null paymentAmount.
                    // Then the amount and the date must both be non-null and non-empty; the two
                    // failures show different prompts.
                    for (int i = 0; i < LoanPlanFragment.installmentCount; i++) {
                        JSONObject json = LoanPlanFragment.installments.getJSONObject(i);
                        if(json.getString("paymentAmount")!=null)
                        {
                            String amount = json.getString("paymentAmount");
                            String date = json.getString("paymentDate");
                            if (amount == null || amount.equals("") || date==null||date.equals("")) {
                                toast("请输入分期金额和日期");
                                return f;
                            }
                        }
                        else
                        {
                            toast("请正确输入分期金额和日期");
                            return f;
                        }
                    }
                    // The instalment amounts must add up to contractTotal. For example, three
                    // entries of 100000 pass against 300000. The typed instalment total is not
                    // part of this comparison.
                    instalmentSum = 0;
                    for (int i = 0; i < LoanPlanFragment.installmentCount; i++) {
                        JSONObject json = LoanPlanFragment.installments.getJSONObject(i);
                        instalmentSum = NumberUtils.add(instalmentSum, doubleValue(json.getString("paymentAmount")));
                    }
                    if (NumberUtils.compare(instalmentSum, contractTotal) != 0) {
                        toast("分期金额总和不等于总金额");
                        return f;
                    }
                    break;
            }
            // Reached only when no check returned early. A paymentType outside 0 to 2 reaches it
            // with no checks at all.
            f = true;
        }
        return f;
    }
    /**
     * Each step that is not current gets the outline style and muted value text. The current one
     * gets the filled style, white title, highlighted value and its coloured connector. Steps
     * three and four are restyled as not current only once their fragments exist.
     */
    private void updateStepIndicators(Fragment currentFragment) {
        if (currentFragment != buyerFragment) {
            stepOneTitle
                    .setBackgroundResource(R.drawable.red_linear_yuan);
            stepOneTitle.setTextColor(
                    getResources().getColor(R.color.qianhong));
            stepOneValue.setTextColor(
                    getResources().getColor(R.color.qianheiT));
        } else {
            // Steps one to three label the button as submit in edit mode and as next otherwise.
            // The payment step always labels it as submit.
            if (getIntent().getExtras().getBoolean("bianji")) {
                nextButton.setText("提交");
            } else
                nextButton.setText("下一步");
            rightLinear.setBackgroundResource(R.color.qianhong);
            stepOneTitle.setBackgroundResource(R.drawable.red_yuan);
            stepOneTitle.setTextColor(getResources().getColor(R.color.white));
            stepOneValue.setTextColor(
                    getResources().getColor(R.color.qianhong));
        }
        if (currentFragment != houseFragment) {
            stepTwoTitle
                    .setBackgroundResource(R.drawable.red_linear_yuan);
            stepTwoTitle.setTextColor(
                    getResources().getColor(R.color.qianhong));
            stepTwoValue.setTextColor(
                    getResources().getColor(R.color.qianheiT));
        } else {
            if (getIntent().getExtras().getBoolean("bianji")) {
                nextButton.setText("提交");
            } else
                nextButton.setText("下一步");
            centerLinear.setBackgroundResource(R.color.qianhong);
            stepTwoTitle.setBackgroundResource(R.drawable.red_yuan);
            stepTwoTitle.setTextColor(getResources().getColor(R.color.white));
            stepTwoValue.setTextColor(
                    getResources().getColor(R.color.qianhong));
        }
        if (currentFragment != depositFragment) {
            if (depositFragment != null) {
                stepThreeTitle
                        .setBackgroundResource(R.drawable.red_linear_yuan);
                stepThreeTitle.setTextColor(
                        getResources().getColor(R.color.qianhong));
                stepThreeValue.setTextColor(
                        getResources().getColor(R.color.qianheiT));
            }
        } else {
            if (getIntent().getExtras().getBoolean("bianji")) {
                nextButton.setText("提交");
            } else
                nextButton.setText("下一步");
            centerLinear2.setBackgroundResource(R.color.qianhong);
            stepThreeTitle.setBackgroundResource(R.drawable.red_yuan);
            stepThreeTitle
                    .setTextColor(getResources().getColor(R.color.white));
            stepThreeValue.setTextColor(
                    getResources().getColor(R.color.qianhong));
        }
        if (currentFragment != paymentFragment) {
            if (paymentFragment != null) {
                stepFourTitle
                        .setBackgroundResource(R.drawable.red_linear_yuan);
                stepFourTitle.setTextColor(
                        getResources().getColor(R.color.qianhong));
                stepFourValue.setTextColor(
                        getResources().getColor(R.color.qianheiT));
            }
        } else {
            nextButton.setText("提交");
            leftLinear.setBackgroundResource(R.color.qianhong);
            stepFourTitle.setBackgroundResource(R.drawable.red_yuan);
            stepFourTitle.setTextColor(getResources().getColor(R.color.white));
            stepFourValue.setTextColor(
                    getResources().getColor(R.color.qianhong));
        }
    }

    /**
     * Does nothing when from and to are the same. Otherwise currentFragment is updated first, so
     * the callers' updateStepIndicators(currentFragment) receives the fragment being shown.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (from != to) {
            currentFragment = to;
            // Arguments are set only before the first add, because a fragment that is already
            // added cannot take new arguments. In create mode the buyer and payment fragments get
            // none here.
            if (!to.isAdded()) {
                if (getIntent().getExtras().getBoolean("bianji")) {
                    if (paymentRemoved != 1)
                        to.setArguments(getIntent().getExtras());
                } else if ((to instanceof AddHouseFragment) || (to instanceof
                        DepositAddFragment)) {
                    Bundle arguments = new Bundle();
                    Bundle houseInfo = getIntent().getExtras();
                    // The deposit fragment alone is flagged "RightHere" before it gets the intent
                    // extras.
                    if (to instanceof DepositAddFragment) {
                        houseInfo.putBoolean("RightHere", true);
                    }
                    to.setArguments(houseInfo);
                }
                // Fragments are hidden, never removed, so typed values stay in their widgets
                // between steps. buildSubmitParams and the checks rely on this. Every fragment
                // shares the tag "fragmentShow".
                getSupportFragmentManager().beginTransaction().hide(from).add(R.id.transaddContent, to, "fragmentShow").commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(from).show(to).commit();
            }
        }
    }

    /**
     * Back never closes the activity directly. super is not called; a confirmation dialog shows,
     * and the listener chosen by its buttons decides what happens.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要放弃此次编辑吗？").setPositiveButton("确定", new ExitQianYueListener(AddQianYue.this))
                .setNegativeButton("取消", new QianYueCancelListener(AddQianYue.this)).show();
    }
}
